/*
 * Holds the row ReservationsAdapter creates for EmptyItem entries and entries of unknown type;
 * binding ignores the item and position.
 */
package cz.nordarel.ambiente.ui.reservations.adapter

import cz.nordarel.ambiente.databinding.EmptyReservationBinding
import cz.nordarel.ambiente.ui.base.recycler.BindingViewHolder

class EmptyReservationViewHolder(binding: EmptyReservationBinding) : BindingViewHolder<Any?, EmptyReservationBinding>(binding) {
    override fun onBindItem(item: Any?, position: Int) {
        // Nothing to bind.
    }
}
