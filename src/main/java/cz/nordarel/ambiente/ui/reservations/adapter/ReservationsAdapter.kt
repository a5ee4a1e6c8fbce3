/*
 * Shows a mixed list of UserRs, Reservation, HeaderItem and EmptyItem entries, each in its own row
 * type. getItemViewType maps the entry's class to a number, and onCreateViewHolder passes that
 * number to createHolder, which inflates the matching layout and holder. Both methods must
 * therefore use the same numbers. EmptyItem and HeaderItem are marker classes placed in the list
 * to request the empty-state and notification-settings rows.
 */
package cz.nordarel.ambiente.ui.reservations.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import cz.lataupe.ambiente.R
import cz.nordarel.ambiente.data.api.model.Reservation
import cz.nordarel.ambiente.data.api.model.response.UserRs
import cz.nordarel.ambiente.ui.base.recycler.BindingViewHolder
import cz.nordarel.ambiente.ui.base.recycler.DataListAdapter

class ReservationsAdapter(data: List<Any>) : DataListAdapter<Any, BindingViewHolder<*, *>>(data) {

    class EmptyItem

    class HeaderItem

    /**
     * Inflates with attachToParent false, since RecyclerView attaches the returned holder's view
     * itself.
     */
    fun createHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<*, *> {
        return when (viewType) {

            0 -> ReservationHeaderViewHolder(DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.holder_reservation_header, parent, false))

          1  -> ReservationViewHolder(DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.holder_reservation, parent, false))



            2 -> NotificationSettingsViewHolder(DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.holder_notification_settings, parent, false))

          3  -> EmptyReservationViewHolder(DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.holder_empty_reservation, parent, false))

            else -> EmptyReservationViewHolder(DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.holder_empty_reservation, parent, false))
        }
}

    override fun getItemViewType(position: Int): Int {

        return when (items[position]) {
            is UserRs -> 0
            is Reservation -> 1
            is ReservationsAdapter.HeaderItem-> 2
            is ReservationsAdapter.EmptyItem -> 3
            else -> -1
        }


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return createHolder(parent, viewType)
    }
}
