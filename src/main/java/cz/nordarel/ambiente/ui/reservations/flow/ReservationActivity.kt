/*
 * Runs a two-step reservation flow on a NewReservationViewModel. The launching intent carries a
 * place id and an optional reservation id, which onCreate hands to the view model before showing
 * step 1. onFragmentReplaced records the step on screen in currentFragment, and both the continue
 * button and the reservation observer branch on it: step 1 moves to step 2, and step 2 submits.
 * The submission result comes back through reservationResult, which on success finishes the
 * activity and opens a result dialog, or on failure shows an error.
 */
package cz.nordarel.ambiente.ui.reservations.flow

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import cz.lataupe.ambiente.R
import cz.nordarel.ambiente.core.AnalyticsTracker
import cz.nordarel.ambiente.core.BaseApplication
import cz.nordarel.ambiente.core.ReservationStatus
import cz.nordarel.ambiente.core.ViewUtils
import cz.nordarel.ambiente.data.args.Label
import cz.nordarel.ambiente.databinding.ContinueButtonsBinding
import cz.nordarel.ambiente.reservations.NewReservationViewModel
import cz.nordarel.ambiente.ui.base.ViewModelActivity
import cz.nordarel.ambiente.ui.base.BaseFragment
import cz.nordarel.ambiente.ui.dialogs.DialogActivity
import cz.nordarel.ambiente.view.AmbiToolbar
import io.liveui.lib.LiveUi
import kotlin.reflect.KClass

class ReservationActivity : ViewModelActivity<ContinueButtonsBinding, NewReservationViewModel>() {

    override fun getViewModelClass() = NewReservationViewModel::class.java
    override val layoutId = R.layout.activity_reservation

    /**
     * Assigned in onFragmentReplaced and read by the continue button and the reservation observer,
     * so those rely on a screen having been replaced first.
     */
    private lateinit var currentFragment: KClass<out Fragment>

    companion object {
        // placeId and reservationToCancelId are packed into one Label, read back in
        // onCreate as value and secondary.
        fun newIntent(
            context: Context? = BaseApplication.instance,
            placeId: String,
            requestCode: Int,
            reservationToCancelId: String = ""
        ): Intent {
            return Intent(
                context,
                ReservationActivity::class.java
            ).apply {
                putExtra("key_parcelable_data", Label(placeId, reservationToCancelId))
                putExtra("request_code", requestCode)
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The same close event is logged for the toolbar's home item in onToolbarItemClicked.
        AnalyticsTracker.logEvent("reservation_tappedClose")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The result is OK from the start, so leaving the flow at any point still returns
        // RESULT_OK to the caller.
        setResult(Activity.RESULT_OK)
        // lets the layout extend behind the system bars
        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )
        super.onCreate(savedInstanceState)
        // Padding the buttons by the navigation bar height keeps them above the bar that the
        // layout now draws behind.
        ViewUtils.setPadding(vb.buttonsContainer, bottom = ViewUtils.getNavigationBarHeight(this))
        // parcelableData is cast to the Label built by newIntent; any other type would throw
        // ClassCastException here.
        viewModel.selectPlace((parcelableData as Label).value)
        viewModel.selectReservation((parcelableData as Label).secondary)

        toolbar?.setDisplayHomeAsUpEnabled(false)
        toolbar?.setDisplayHomeAsUpEnabled(true, iconId = R.drawable.ic_close_white)
        // The toolbar is pushed below the status bar for the same reason.
        toolbar?.let { ViewUtils.setPadding(it, top = ViewUtils.getStatusBarHeight()) }
        vb.continueButton.setOnClickListener {
            // Only the two steps are handled, so on any other screen the click does nothing.
            when (currentFragment) {
                ReservationStep1Fragment::class -> screenManager.replaceScreen(
                    ReservationStep2Fragment::class,
                    transition = FragmentTransaction.TRANSIT_ENTER_MASK
                )
                ReservationStep2Fragment::class -> {
                    showProgressDialog()
                    // A non-empty reservation id marks an edit of an existing reservation rather
                    // than a new one; here it only chooses the analytics event.
                    if (viewModel.getReservation()?.id?.isNotEmpty() == true) {
                        AnalyticsTracker.logEvent("reservation_updateReservation")
                    } else {
                        AnalyticsTracker.logEvent("reservation_createReservation")
                    }
                    viewModel.submitReservation()
                }
            }
        }
        // The flow always opens on step 1, and step 2 is reached only through the continue button.
        screenManager.replaceScreen(ReservationStep1Fragment::class)
        viewModel.reservationLiveData.observe(this, Observer {
            // The active and inactive continue buttons are swapped only while step 1 is shown; on
            // step 2 they keep their last state, in which the active button was visible because it
            // was used to get there.
            if (currentFragment == ReservationStep1Fragment::class) {
                val hasRequiredFields = viewModel.hasRequiredFields()
                ViewUtils.setVisible(vb.continueButton, hasRequiredFields)
                ViewUtils.setVisible(vb.continueButtonInactive, hasRequiredFields.not())
            }
        })
        // On success, an update also calls cancelReservation with the current reservation id,
        // then the screen finishes and the result dialog opens over a capture of it.
        viewModel.reservationResult.observeResult(onSuccess = { result ->
            if (viewModel.getReservation()?.id?.isNotEmpty() == true) {
                AnalyticsTracker.logEvent("reservation_updateReservation_success") { this@ReservationActivity }
                viewModel.cancelReservation(viewModel.getReservation()?.id ?: "")
            } else {
                AnalyticsTracker.logEvent("reservation_createReservation_success") { this@ReservationActivity }
            }
            dismissProgressDialog()
            finish()
            startActivity(
                DialogActivity.newIntent(
                    title = SpannableString(""),
                    text = result.reservationText,
                    button = LiveUi.getString(R.string.dialog_reservationSuccess_done_btn),
                    state = result.state.state ?: ReservationStatus.PENDING,
                    context = this@ReservationActivity,
                    bitmap = ViewUtils.getScreenshot(this@ReservationActivity)
                )
            )
        }, onFailed = {
            dismissProgressDialog()
            AnalyticsTracker.logEvent("reservation_failed") { this@ReservationActivity }
            ViewUtils.showErrorDialog(this@ReservationActivity, it.getMessage())
        }, this
        )
    }

    /**
     * Records the shown step and relabels the continue button as the reserve action on step 2; no
     * branch restores the label for step 1.
     */
    override fun onFragmentReplaced(fragment: BaseFragment<*, *>, fragmentClass: KClass<out Fragment>) {
        super.onFragmentReplaced(fragment, fragmentClass)
        currentFragment = fragmentClass

        if (fragmentClass == ReservationStep2Fragment::class) {
            vb.continueButton.text = LiveUi.getString(R.string.venues_reserve_btn)
        }
    }

    override fun onPause() {
        super.onPause()
        // Passing zero for both animations turns off the pending transition whenever the activity
        // pauses, such as when it finishes or opens the dialog.
        overridePendingTransition(0, 0)
    }

    override fun onToolbarItemClicked(item: AmbiToolbar.ToolbarItem): Boolean {
        super.onToolbarItemClicked(item)
        when (item.itemId) {
            android.R.id.home -> {
                AnalyticsTracker.logEvent("reservation_tappedClose")
            }
        }
        // The superclass result is ignored and false is always returned, so this override never
        // reports the item as handled.
        return false
    }
}
