/*
 * Presents a two-field password form and sends a new password through ChangePasswordViewModel once
 * both entries pass the password check and match. validatePasswords runs silently at start and on
 * every text change, switching between the active and inactive confirm buttons. A submit runs it
 * again and then either shows progress and calls changePassword, or repeats it with errors shown.
 * changePasswordResult then shows a message that finishes the activity, or an error dialog.
 */
package cz.nordarel.ambiente.ui.authentication.changepassword

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModel
import cz.lataupe.ambiente.R
import cz.nordarel.ambiente.core.AnalyticsTracker
import cz.nordarel.ambiente.core.ViewUtils
import cz.nordarel.ambiente.databinding.PasswordFormBinding
import cz.nordarel.ambiente.ui.authentication.AuthType
import cz.nordarel.ambiente.ui.authentication.base.BaseAuthFragment
import cz.nordarel.ambiente.utils.inputfield.TextChangeListener
import cz.nordarel.ambiente.view.AmbiEditText
import io.liveui.lib.LiveUi

class ChangePasswordFragment : BaseAuthFragment<PasswordFormBinding, ChangePasswordViewModel>() {
    override val screenName: String
        get() = javaClass.simpleName

    override val layoutId: Int
        get() = R.layout.frg_pass_change

    override val viewModelClass: Class<out ViewModel>
        get() = ChangePasswordViewModel::class.java

    override val authType: AuthType
        get() = AuthType.NONE

    /**
     * Checks each field, then equality, and returns whether the whole form is valid; showErrors
     * only controls error text and analytics. A result of -1 from getPasswordErrorRes counts as no
     * error.
     */
    private fun validatePasswords(showErrors: Boolean = false): Boolean {
        var formIsValid = true
        var errorResId = ViewUtils.getPasswordErrorRes(vb.password1)
        if (errorResId != -1) {
            if (showErrors) {
                AnalyticsTracker.logEvent("change_password_short_password")
                vb.password1.setErrorLiveUiId(errorResId)
            }
            formIsValid = false
        }
        errorResId = ViewUtils.getPasswordErrorRes(vb.password2)
        if (errorResId != -1) {
            if (showErrors) {
                AnalyticsTracker.logEvent("change_password_short_password")
                vb.password2.setErrorLiveUiId(errorResId)
            }
            formIsValid = false
        }
        val pass2 = ViewUtils.getText(vb.password2)
        val pass = ViewUtils.getText(vb.password1)
        if (pass2 != pass) {
            // The mismatch error appears only when both fields passed on their own, so password2
            // never gets its own error overwritten. Example: two valid but different entries put
            // the not-same error on password2.
            if (showErrors && formIsValid) {
                AnalyticsTracker.logEvent("change_password_notSame_passwords")
                vb.password2.setErrorLiveUiId(R.string.password_notSame_reason)
            }
            formIsValid = false
        }
        // Exactly one of the two buttons is visible, and both submit, so a tap on the inactive one
        // still reveals the errors.
        ViewUtils.setVisible(vb.confirmButtonInactive, !formIsValid)
        ViewUtils.setVisible(vb.confirmButton, formIsValid)
        return formIsValid
    }

    private fun submitPasswordChange() {
        // The silent check comes first so a valid form logs no error events; errors are shown only
        // in the else branch.
        val formIsValid = validatePasswords()
        if (formIsValid) {
            showProgressDialog()
            // password2 is sent, which equals password1 here because validation just passed.
            viewModel.changePassword(ViewUtils.getText(vb.password2))
            AnalyticsTracker.logEvent("change_password_saveTapped")
        } else {
            validatePasswords(true)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        validatePasswords()
        val listener = object : TextChangeListener {
            override fun onTextChanged(text: String, editText: AmbiEditText) {
                validatePasswords()
            }
        }
        ViewUtils.addTextChangedListener(vb.password1, listener)
        ViewUtils.addTextChangedListener(vb.password2, listener)
        vb.confirmButton.setOnClickListener { submitPasswordChange() }
        vb.confirmButtonInactive.setOnClickListener { submitPasswordChange() }
        ViewUtils.setOnDoneAction(vb.password2) { submitPasswordChange() }
        // Scroll to the end of the form so the confirm buttons stay visible above the keyboard
        vb.password2.editText?.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                // Posting the scroll, even with a 1 ms delay, defers it past the current focus
                // handling before the sizes are read.
                vb.scrollView.postDelayed({
                    val scrollView = vb.scrollView
                    val lastChild = scrollView.getChildAt(scrollView.childCount - 1)
                    val offset = lastChild.bottom
                    // Distance from the visible bottom edge to the last child's bottom. Example:
                    // child bottom 1500, scrollY 200, height 1000 gives 300; a negative value
                    // scrolls up.
                    val scrollBy = offset - (scrollView.scrollY + scrollView.height)
                    scrollView.smoothScrollBy(0, scrollBy)
                },         1)
            }
        }
        // The first lambda handles success and the second failure; this fragment is passed as the
        // lifecycle owner.
        viewModel.changePasswordResult.observeResult({
            dismissProgressDialog()
            AnalyticsTracker.logEvent("change_password_success") {
                activity
            }
            ViewUtils.showMessage(this, LiveUi.getString(R.string.profile_saved)) { activity?.finish() }
        },
             {
                 AnalyticsTracker.logEvent("change_password_failure") {
                     activity
                 }
                 ViewUtils.showErrorDialog(this, it.getMessage())
             }, this)
    }
}
