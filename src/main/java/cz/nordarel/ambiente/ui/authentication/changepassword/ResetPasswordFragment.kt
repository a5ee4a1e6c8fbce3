/*
 * Asks for an email address and requests a password reset through
 * ChangePasswordViewModel.requestPasswordReset. validateEmail runs on creation and on every text
 * change to switch between the active and inactive confirm buttons. Both buttons and the keyboard
 * done action go through submitReset, which shows errors only after a failed silent check. On
 * success a DialogActivity is started with request code DLG_INFO, and its return in
 * onActivityResult finishes the host activity; on failure an error dialog is shown.
 */
package cz.nordarel.ambiente.ui.authentication.changepassword

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModel
import cz.lataupe.ambiente.R
import cz.nordarel.ambiente.core.AnalyticsTracker
import cz.nordarel.ambiente.core.ReservationStatus
import cz.nordarel.ambiente.core.ViewUtils
import cz.nordarel.ambiente.databinding.EmailFormBinding
import cz.nordarel.ambiente.ui.authentication.AuthType
import cz.nordarel.ambiente.ui.authentication.base.BaseAuthFragment
import cz.nordarel.ambiente.ui.dialogs.DialogActivity
import cz.nordarel.ambiente.utils.inputfield.TextChangeListener
import cz.nordarel.ambiente.view.AmbiEditText
import io.liveui.lib.LiveUi

class ResetPasswordFragment : BaseAuthFragment<EmailFormBinding, ChangePasswordViewModel>() {

    override val screenName: String
        get() = ResetPasswordFragment::class.java.simpleName

    protected override val layoutId: Int
        get() = R.layout.frg_pass_reset

    override val viewModelClass: Class<out ViewModel>
        get() = ChangePasswordViewModel::class.java

    override val authType: AuthType
        get() = AuthType.NONE

    private fun onConfirmClicked() {
        submitReset()
    }

    /**
     * Returns whether the email field passes ViewUtils.isEmailValid and keeps exactly one confirm
     * button visible to match. With showErrors it also sets the field error and logs the
     * invalid-email event.
     */
    private fun validateEmail(showErrors: Boolean = false): Boolean {
        var fine = true

        if (!ViewUtils.isEmailValid(binding.emailLayout)) {
            fine = false
            if (showErrors) {
                binding.emailLayout.setErrorLiveUiId(R.string.password_recovery_request_invalid_email_address)
                AnalyticsTracker.logEvent("request_password_reset_emailInvalid")
            }
        }

        ViewUtils.setVisible(binding.confirmButtonInactive, !fine)
        ViewUtils.setVisible(binding.confirmButton, fine)

        return fine
    }

    private fun submitReset() {
        if (validateEmail()) {
            showProgressDialog()
            AnalyticsTracker.logEvent("request_password_reset_tapped")
            viewModel.requestPasswordReset(ViewUtils.getText(binding.emailLayout))
        } else {
            validateEmail(true)
        }
    }

    /**
     * Any result from the info dialog, whatever its resultCode or data, closes the activity, so
     * the reset flow ends once the success dialog returns.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == DLG_INFO) {
            activity?.finish()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        validateEmail()

        ViewUtils.addTextChangedListener(binding.emailLayout, object : TextChangeListener {
            override fun onTextChanged(text: String, editText: AmbiEditText) {
                validateEmail()
                // While the user types a non-empty value, the scroll view is nudged down so the
                // bottom of its last child stays visible. diff is that child's bottom minus the
                // visible bottom (scrollY + height), and only positive values scroll, so 1000 -
                // (200 + 900) = -100 leaves the view where it is.
                if (text.isNotEmpty()) {
                    binding.scrollView.postDelayed({
                        val childHeight = binding.scrollView.getChildAt(binding.scrollView.childCount - 1).bottom
                        val diff = childHeight - (binding.scrollView.scrollY + binding.scrollView.height)
                        if (diff > 0) {
                            binding.scrollView.smoothScrollBy(0, diff)
                        }
                    }, 0L)
                }
            }
        })

        ViewUtils.setOnDoneAction(binding.emailLayout) { onConfirmClicked() }
        binding.confirmButton.setOnClickListener { onConfirmClicked() }
        binding.confirmButtonInactive.setOnClickListener { onConfirmClicked() }

        viewModel.passwordResetResult.observeResult({
            dismissProgressDialog()
            AnalyticsTracker.logEvent("request_password_reset_success") { activity }

            // The current activity's screenshot is passed to the dialog, and it is null when the
            // fragment has no activity.
            startActivityForResult(
                DialogActivity.newIntent(
                    LiveUi.getString(R.string.dialog_forgottenPwd_title),
                    LiveUi.getString(R.string.dialog_forgottenPwd_desc),
                    LiveUi.getString(R.string.dialog_reservationSuccess_done_btn),
                    ReservationStatus.SUCCESS,
                    context,
                    activity?.let { ViewUtils.getScreenshot(it) }),
                DLG_INFO
            )
        }, {
            dismissProgressDialog()
            AnalyticsTracker.logEvent("request_password_reset_failure") { activity }
            ViewUtils.showErrorDialog(this@ResetPasswordFragment, it.getMessage())
        }, this)
    }

    companion object {
        // Dialog identifiers
        private const val DLG_INFO = 10004
    }
}
