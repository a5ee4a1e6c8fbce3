/*
 * Runs the first reservation step, where three horizontal pickers for party size, date and time
 * feed the shared NewReservationViewModel. Each choice goes to a view-model setter and then to
 * refreshSlots, so the view model publishes its request after every change. A reservation already
 * held by the view model fills the people and date lists and, one time only, marks its own time
 * slot active. The time list starts empty and is filled only by dateListener. The calendar entry
 * of the date list opens a dialog after the slots are taken from cache or fetched, while other
 * dates build their times directly.
 */
package cz.nordarel.ambiente.ui.reservations.flow

import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.LinearLayoutManager
import cz.lataupe.ambiente.R
import cz.nordarel.ambiente.core.AnalyticsTracker
import cz.nordarel.ambiente.core.BaseApplication
import cz.nordarel.ambiente.core.ViewUtils
import cz.nordarel.ambiente.data.api.model.ApiError
import cz.nordarel.ambiente.data.api.model.AvailableReservationSlots
import cz.nordarel.ambiente.data.api.model.Reservation
import cz.nordarel.ambiente.databinding.ReservationBindingBase
import cz.nordarel.ambiente.reservations.NewReservationViewModel
import cz.nordarel.ambiente.ui.base.BaseFragment
import cz.nordarel.ambiente.ui.dialogs.DatePickerDialog
import cz.nordarel.ambiente.ui.recycler.HorizontalItemClickListener
import cz.nordarel.ambiente.ui.recycler.HorizontalPickerAdapter
import cz.nordarel.ambiente.ui.recycler.HorizontalPickerItem
import java.util.Calendar
import java.util.Date

class ReservationStep1Fragment : BaseFragment<ReservationBindingBase, NewReservationViewModel>() {
    override val viewModelClass: Class<out ViewModel> = NewReservationViewModel::class.java
    override val screenName: String = this::class.java.simpleName
    override val layoutId = R.layout.frg_reservation_step_1

    /**
     * Read from the view model in onViewCreated; its people count, start date and start time seed
     * the pickers.
     */
    private var reservation: Reservation? = null

    /**
     * Becomes true the first time a non-empty slot list is matched against the reservation time,
     * so later date changes never select that time again.
     */
    private var dateSelected: Boolean = false

    /**
     * Every picker handler ends here, so the view model's request always follows the latest
     * people, date or time choice.
     */
    private fun refreshSlots() {
        viewModel.publishRequest()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        reservation = viewModel.getReservation()

        val peopleAdapter = HorizontalPickerAdapter(
            items = viewModel.buildPeoplePickerItems(reservation?.people),
            sideMargin = BaseApplication.instance.resources.getDimensionPixelSize(R.dimen.margin_large)
        )
        val dateAdapter = HorizontalPickerAdapter(
            items = viewModel.buildDatePickerItems(reservation?.startAt?.let { ViewUtils.parseDate(it) }),
            sideMargin = BaseApplication.instance.resources.getDimensionPixelSize(R.dimen.margin_large)
        )
        // Stays empty until dateListener builds slots for a chosen or restored date.
        val timeAdapter = HorizontalPickerAdapter(
            emptyList(),
            BaseApplication.instance.resources.getDimensionPixelSize(R.dimen.margin_large)
        )

        binding.personsCountPicker.layoutManager = LinearLayoutManager(binding.root.context, LinearLayoutManager.HORIZONTAL, false)
        binding.personsCountPicker.adapter = peopleAdapter

        binding.datePicker.layoutManager = LinearLayoutManager(binding.root.context, LinearLayoutManager.HORIZONTAL, false)
        binding.datePicker.adapter = dateAdapter

        binding.timePicker.layoutManager = LinearLayoutManager(binding.root.context, LinearLayoutManager.HORIZONTAL, false)
        binding.timePicker.adapter = timeAdapter

        // Sends the stored party size to the view model before the first publish, since the people
        // picker does this only when tapped.
        reservation?.let {
            viewModel.setPeople(it.people)

            refreshSlots()
        }

        peopleAdapter.setItemClickListener(object : HorizontalItemClickListener {
            override fun onItemClick(position: Int, view: View, data: HorizontalPickerItem, isSelected: Boolean) {
                // A people item's text is read as the count; items with null text change nothing.
                val people = data.text?.toInt()
                if (people != null) {
                    viewModel.setPeople(people)

                    refreshSlots()
                }
            }
        })

        // Builds the time items for day c and always records c as the date. With a stored
        // reservation and no earlier match, the slot whose text equals formatTime of the start
        // time is marked active, the list is shown at once and the time is set to c. Otherwise the
        // list is set from a callback posted one millisecond later.
        val dateListener: (c: Calendar) -> Unit = { c ->
            val slots = viewModel.buildSlotItems(c)
            if (slots.isNotEmpty()) {
                val reservationTime = reservation?.startAt?.let { ViewUtils.parseDate(it) }

                if (reservationTime != null && !dateSelected) {
                    slots.forEach { slot ->
                        if (ViewUtils.formatTime(reservationTime) == slot.text)
                            slot.active = true
                    }
                    dateSelected = true
                    timeAdapter.setItems(slots)
                    viewModel.setTime(c)

                } else {
                    Handler()
                        .postDelayed({
                            timeAdapter.setItems(slots)
                        }, 1)
                }
            } else {
                // A date with no free time leaves no times of an earlier date to pick.
                timeAdapter.setItems(slots)
            }

            viewModel.setDate(c)
        }

        dateAdapter.setItemClickListener(object : HorizontalItemClickListener {
            override fun onItemClick(position: Int, view: View, data: HorizontalPickerItem, isSelected: Boolean) {
                // The "clickable_item" entry stands for the calendar; every other date item
                // carries a Date in data.
                if (data.id == "clickable_item") {
                    // The observer is registered only once per view; without this check, each tap
                    // would add another and open one dialog per observer.
                    if (!viewModel.slotsResult.hasActiveObservers()) {
                        // The dialog starts at the view model's date and gets the days that have
                        // slots. A picked day becomes the calendar item's text, index 0 is made
                        // active and dateListener builds that day's times.
                        val onSuccess: (AvailableReservationSlots) -> Unit = { slots ->
                            val picker =
                                DatePickerDialog.newInstance(viewModel.getDate(), slots.daysWithReservationSlots)
                            picker.setValueChangeListener { c ->
                                data.text = ViewUtils.formatDate(c)
                                data.selectable = true
                                dateAdapter.setActiveIndex(0)
                                dateAdapter.notifyDataSetChanged()
                                dateListener.invoke(c)
                            }

                            AnalyticsTracker.logEvent("reservation_calendar_open") { activity }
                            picker.show(childFragmentManager, "DatePickerDialog")

                            dismissProgressDialog()
                        }

                        // The progress dialog opened before a fetch is closed on failure as well
                        // as on success.
                        val onError: (ApiError) -> Unit = {
                            dismissProgressDialog()
                            ViewUtils.showErrorDialog(this@ReservationStep1Fragment)
                        }

                        // Tied to viewLifecycleOwner, so the observer goes away with the view and
                        // the check above lets a new view register again.
                        viewModel.slotsResult
                            .observeResult(onSuccess, onError, viewLifecycleOwner)
                    }
                    // When the cache has no slots, a progress dialog is shown and the fetch result
                    // reaches onSuccess through slotsResult.
                    if (!viewModel.loadSlotsFromCache()) {
                        showProgressDialog()
                        viewModel.fetchSlots()
                    }
                } else {
                    // The Date of a fixed date item is wrapped in a Calendar so it goes through
                    // the same dateListener path.
                    val calendar = Calendar.getInstance()
                    calendar.time = data.data as Date

                    dateListener.invoke(calendar)
                }

                // Runs for both branches, even before a day is picked in the dialog.
                refreshSlots()
            }
        })

        timeAdapter.setItemClickListener(object : HorizontalItemClickListener {
            override fun onItemClick(position: Int, view: View, data: HorizontalPickerItem, isSelected: Boolean) {
                // A time item's data is the Calendar that the view model stores as the chosen
                // time.
                viewModel.setTime(data.data as Calendar)

                refreshSlots()
            }
        })

        // Rebuilds the time list for a date the view model already holds, such as when this view
        // is created again.
        viewModel.getDate()?.let { dateListener(it) }
    }
}
