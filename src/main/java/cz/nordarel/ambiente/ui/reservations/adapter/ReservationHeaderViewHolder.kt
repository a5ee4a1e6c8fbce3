/*
 * Fills the header row with a UserRs's name, phone and email; ReservationsAdapter creates it for
 * UserRs entries.
 */
package cz.nordarel.ambiente.ui.reservations.adapter

import cz.nordarel.ambiente.data.api.model.response.UserRs
import cz.nordarel.ambiente.databinding.ReservationHeaderBinding
import cz.nordarel.ambiente.ui.base.recycler.BindingViewHolder

class ReservationHeaderViewHolder(binding: ReservationHeaderBinding) : BindingViewHolder<UserRs?, ReservationHeaderBinding>(binding) {
    override fun onBindItem(item: UserRs?, position: Int) {
        // A null user leaves the recycled views as they were.
        if (item != null) {
            binding.name.text = item.name
            binding.phone.text = item.phoneNumber
            binding.email.text = item.email
            // The holder itself is registered as the button's click listener.
            binding.button.setOnClickListener(this)
        }
    }
}
