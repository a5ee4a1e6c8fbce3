/*
 * Runs the second reservation step, a recycler of additions from NewReservationViewModel shown
 * through AdditionAdapter. Checkbox and value taps become viewModel.setField calls with an
 * analytics event. The footer item opens AddNoteDialog, and the confirmed text is stored as the
 * shared note in both the view model and the adapter. An adapter is created only when the recycler
 * has none, and the field then points at whichever adapter the recycler holds.
 */
package cz.nordarel.ambiente.ui.reservations.flow

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModel
import cz.lataupe.ambiente.R
import cz.nordarel.ambiente.core.AnalyticsTracker
import cz.nordarel.ambiente.core.ViewUtils
import cz.nordarel.ambiente.data.api.model.ApiError
import cz.nordarel.ambiente.data.api.model.Reservation
import cz.nordarel.ambiente.databinding.RecyclerCardBindingBase
import cz.nordarel.ambiente.reservations.NewReservationViewModel
import cz.nordarel.ambiente.ui.base.BaseFragment
import cz.nordarel.ambiente.ui.base.recycler.BindingViewHolder
import cz.nordarel.ambiente.ui.base.recycler.OnRecyclerItemClickListener
import cz.nordarel.ambiente.ui.recycler.decoration.SpaceItemDecoration

class ReservationStep2Fragment : BaseFragment<RecyclerCardBindingBase, NewReservationViewModel>(),
    OnRecyclerItemClickListener {
    override val viewModelClass: Class<out ViewModel> = NewReservationViewModel::class.java
    override val screenName: String = this::class.java.simpleName
    override val layoutId = R.layout.frg_reservation_step_2

    /**
     * Set in onViewCreated; onItemClick and the note listener rely on it being assigned by then.
     */
    lateinit var adapter: AdditionAdapter

    private var reservation: Reservation? = null

    /**
     * After the base handling, an error dialog shows the message taken from the API error.
     */
    override fun onApiError(apiError: ApiError) {
        super.onApiError(apiError)
        ViewUtils.showErrorDialog(this, apiError.getMessage())
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Only the footer reacts. The dialog opens with the current note, or an empty string when none
     * exists, and a confirmed comment updates both the view model and the list.
     */
    override fun onItemClick(position: Int, view: View, holder: BindingViewHolder<*, *>) {
        if (holder.item is AdditionAdapter.FooterItem) {
            val note = viewModel.getSharedNote()
            AddNoteDialog.newInstance(note ?: "")
                .apply { showNow(this@ReservationStep2Fragment.childFragmentManager, "AddNoteDialog") }
                .setConfirmListener { comment ->
                    AnalyticsTracker.logEvent("reservation_details_textSet")
                    viewModel.setSharedNote(comment)
                    adapter.setNote(comment)
                }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        reservation = viewModel.getReservation()

        with(binding.recycler) {
            // Inside with, adapter means the RecyclerView's adapter, not the field, so the adapter
            // and spacing decoration are added only when the recycler has none.
            if (adapter == null) {
                adapter = AdditionAdapter(this, viewModel)

                addItemDecoration(SpaceItemDecoration(context.resources.getDimensionPixelSize(R.dimen.grid_4), context.resources.getDimensionPixelSize(R.dimen.grid_4), 0))
            }
        }
        adapter = binding.recycler.adapter as AdditionAdapter

        adapter.setOnItemClickListener(this)
        adapter.setItems(viewModel.getAdditions())
        // Taps with a null field name are ignored. A null checked marks a value tap, which is
        // stored as selected and logged as field:value, so field "seating" with value "terrace"
        // gives "seating:terrace".
        adapter.setCheckedChangeListener { fieldName, value, checked ->
            if (fieldName == null) return@setCheckedChangeListener
            viewModel.setField(fieldName, value, checked ?: true)

            when {
                checked != null -> AnalyticsTracker.logEvent(if (checked) "reservation_details_detail_on" else "reservation_details_detail_off") {
                    it.put("field", fieldName)
                }
                else -> AnalyticsTracker.logEvent("reservation_details_value_tapped") {
                    it.put("field", fieldName + ":" + value)
                }
            }
        }

        // The note row is filled only when the view model reports a shared note field.
        if (viewModel.hasSharedNoteField())
            adapter.setNote(viewModel.getSharedNote())
    }
}
