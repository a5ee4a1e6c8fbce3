/*
 * Holds the row ReservationsAdapter creates for a HeaderItem entry, which shows the notification
 * settings layout; binding ignores the item and position.
 */
package cz.nordarel.ambiente.ui.reservations.adapter

import cz.nordarel.ambiente.databinding.NotificationSettingsBinding
import cz.nordarel.ambiente.ui.base.recycler.BindingViewHolder

class NotificationSettingsViewHolder(binding: NotificationSettingsBinding) : BindingViewHolder<Any?, NotificationSettingsBinding>(binding) {
    override fun onBindItem(item: Any?, position: Int) {
        // Nothing to bind.
    }
}
