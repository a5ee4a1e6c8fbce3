/*
 * Dialog that shows a calendar limited to a list of days with reservation slots and passes the
 * confirmed day to a listener. newInstance writes the start date and the day list into the
 * arguments bundle if one exists. onViewCreated reads them back, turns the gaps in the list into
 * disabled days, sets the picker bounds and selection, and wires the buttons. The caller sets the
 * listener separately, and it is called only on confirm.
 */
package cz.nordarel.ambiente.ui.dialogs

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import cz.lataupe.ambiente.R
import cz.nordarel.ambiente.core.AnalyticsTracker
import cz.nordarel.ambiente.core.ViewUtils
import cz.nordarel.ambiente.data.api.model.DaysWithReservationSlots
import cz.nordarel.ambiente.databinding.CalendarBinding
import cz.nordarel.ambiente.ui.base.BaseDialogFragment

import java.util.Calendar

class DatePickerDialog : BaseDialogFragment<CalendarBinding>() {

	companion object Factory {
		private const val TAG = "DatePickerDialog"
		private const val KEY_SELECTED_DATE_EXTRA = "key_selected_day_extra"
		private const val KEY_AVAILABLE_DATES = "key_available_days"

		fun newInstance(date: Calendar?, availableDates: DaysWithReservationSlots?): DatePickerDialog {
			val dialog = DatePickerDialog()
			date?.let { dialog.arguments?.putLong(KEY_SELECTED_DATE_EXTRA, date.timeInMillis) }
			availableDates?.let { dialog.arguments?.putParcelable(KEY_AVAILABLE_DATES, availableDates) }
			return dialog
		}
	}

	private var valueChangeListener: ((value: Calendar) -> Any)? = null
	override val dialogTag = TAG

	override val layoutId = R.layout.dialog_date_picker

	fun setValueChangeListener(listener: (value: Calendar) -> Any) {
		valueChangeListener = listener
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		// dialog is non-null only when the fragment is shown as a dialog; the transparent window
		// lets the layout's own background show.
		dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
		return super.onCreateView(inflater, container, savedInstanceState)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// getLong returns 0 when the key is missing, which the > 0 check below treats as no
		// selection.
		val initialDate = arguments?.getLong(KEY_SELECTED_DATE_EXTRA)
		val availableDates = arguments?.getParcelable<DaysWithReservationSlots>(KEY_AVAILABLE_DATES)

		val disabledDays = mutableListOf<Calendar>()

		// Days between the first and the last available day that are missing from the list get disabled
		if (availableDates != null && !availableDates.isEmpty()) {
			val currentDay = Calendar.getInstance()
			// The walk assumes the list is sorted ascending with one entry per day.
			currentDay.time = availableDates.first().time

			availableDates.forEachIndexed { index, availableDate ->
				if (index > 0) {
					// Example: for Mon, Tue, Fri, currentDay matches Tue; at Fri it is Wed, so Wed
					// and Thu are disabled before it reaches Fri.
					currentDay.add(Calendar.DAY_OF_YEAR, 1)
					if (!ViewUtils.isSameDay(availableDate, currentDay)) {
						// The before(last) bound stops the loop if no later day ever matches.
						while (!ViewUtils.isSameDay(availableDate, currentDay)
							   && currentDay.before(availableDates.last())) {
							val disabledDate = Calendar.getInstance()
							disabledDate.time = currentDay.time
							disabledDays.add(disabledDate)
							currentDay.add(Calendar.DAY_OF_YEAR, 1)
						}
					}
				}
			}

		}

		val picker = binding.picker
		val viewPager = picker.findViewById<View>(R.id.calendarViewPager)
		ViewUtils.setPadding(viewPager, left = ViewUtils.dpToPx(5.0F), right = ViewUtils.dpToPx(5.0F))
		val abbreviationsBar = picker.findViewById<View>(R.id.abbreviationsBar)
		ViewUtils.setPadding(abbreviationsBar, left = ViewUtils.dpToPx(5.0F), right = ViewUtils.dpToPx(5.0F))

		if (availableDates != null && !availableDates.isEmpty()) {
			picker.setMinimumDate(availableDates.first())
			picker.setMaximumDate(availableDates.last())

			if (disabledDays.isNotEmpty()) {
				picker.setDisabledDays(disabledDays)
			}

			if (initialDate != null && initialDate > 0) {
				val selectedDate = Calendar.getInstance()
				selectedDate.timeInMillis = initialDate
				picker.setDate(selectedDate)
			}
		} else {
			// With no days, both bounds are the same current instant, which leaves a one-day
			// range.
			val emptyDate = Calendar.getInstance()
			picker.setMinimumDate(emptyDate)
			picker.setMaximumDate(emptyDate)
		}

		binding.cancelButton.setOnClickListener {
			AnalyticsTracker.logEvent("reservation_calendar_cancel")
			dismiss()
		}
		binding.confirmButton.setOnClickListener {
			AnalyticsTracker.logEvent("reservation_calendar_pickDate")
			// firstSelectedDate goes to the listener before the dialog closes.
			valueChangeListener?.invoke(binding.picker.firstSelectedDate)
			dismiss()
		}
	}

}
