/*
 * Fills one reservation row with the people count, start date and time, status text and icon, and
 * place name. It also shows an edit button only for reservations in the SUCCESS state;
 * ReservationsAdapter creates this holder for Reservation entries.
 */
package cz.nordarel.ambiente.ui.reservations.adapter

import android.annotation.SuppressLint
import android.text.TextUtils
import cz.lataupe.ambiente.R
import cz.nordarel.ambiente.core.ReservationStatus
import cz.nordarel.ambiente.core.ViewUtils
import cz.nordarel.ambiente.data.api.model.Reservation
import cz.nordarel.ambiente.databinding.ReservationRowBinding
import cz.nordarel.ambiente.ui.base.recycler.BindingViewHolder
import io.liveui.lib.LiveUi

class ReservationViewHolder(binding: ReservationRowBinding) : BindingViewHolder<Reservation?, ReservationRowBinding>(binding) {

    @SuppressLint("SetTextI18n")
    override fun onBindItem(item: Reservation?, position: Int) {
        if (item == null) return;


        binding.date.text = item.createdAt
        binding.personsCount.text = item.people.toString() + " " + ViewUtils.peopleWord(item.people)
        binding.date.text = ViewUtils.formatDate(item.startAt)
        binding.time.text = ViewUtils.formatTime(item.startAt)

        // A non-empty message takes priority; otherwise the state's string resource is used, and a
        // missing state or a zero resource leaves the previous text in place.
        if (item.state.message.isEmpty()) {
            val res = item.state.state?.stringRes ?: 0
            if (res != 0) binding.statusText.text = LiveUi.getString(res)
        } else {
            binding.statusText.text = item.state.message
        }


        binding.placeName.text = item.placeName
        ViewUtils.setVisible(binding.placeName, !TextUtils.isEmpty(item.placeName))

        val statusIcon = item.state.state?.iconRes

        if (statusIcon != null) binding.statusIcon.setImageResource(statusIcon)

        // The whole reservation is stored on the button under R.id.place_id, so whatever handles
        // the click can read it from the view.
        binding.editButton.setTag(R.id.place_id, item)
        ViewUtils.setVisible(binding.editButton, item.state.state == ReservationStatus.SUCCESS)
        binding.editButton.setOnClickListener(this)
    }
}
