package cz.nordarel.ambiente.ui.reservations.adapter

import cz.nordarel.ambiente.databinding.CardBindingBase
import cz.nordarel.ambiente.ui.base.recycler.BindingViewHolder

/**
 * The item is ignored, so any value fits; the row shows the inflated layout as is.
 */
class EmptyReservationViewHolder(binding: CardBindingBase) : BindingViewHolder<Any?, CardBindingBase>(binding) {
    override fun onBindItem(item: Any?, position: Int) {
        // Nothing to bind.
    }
}
