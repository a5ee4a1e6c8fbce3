/*
 * Collects a new password twice, validates it live, and submits it through
 * ChangePasswordViewModel.resetPassword. Each text change re-runs validateFields, which swaps the
 * active and inactive confirm buttons. Both buttons and the keyboard done action call
 * submitNewPassword, so a tap while the input is invalid shows the field errors instead of
 * submitting. The email and token come from a Uri passed as parcelable data, or from UserSession
 * when there is none. Results arrive on two observed LiveData streams, userResult and
 * passwordResetResult; on success each dismisses the progress dialog, shows a message and finishes
 * the host activity.
 */
package cz.nordarel.ambiente.ui.authentication.changepassword

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModel
import cz.lataupe.ambiente.R
import cz.nordarel.ambiente.core.AnalyticsTracker
import cz.nordarel.ambiente.core.UserSession
import cz.nordarel.ambiente.core.ViewUtils
import cz.nordarel.ambiente.databinding.ConfirmFormBinding
import cz.nordarel.ambiente.ui.authentication.AuthType
import cz.nordarel.ambiente.ui.authentication.base.BaseAuthFragment
import cz.nordarel.ambiente.utils.inputfield.TextChangeListener
import cz.nordarel.ambiente.view.AmbiEditText

class CreatePasswordFragment : BaseAuthFragment<ConfirmFormBinding, ChangePasswordViewModel>() {

    override val screenName: String
        get() = CreatePasswordFragment::class.java.simpleName

    protected override val layoutId: Int
        get() = R.layout.frg_pass_create_new

    override val viewModelClass: Class<out ViewModel>
        get() = ChangePasswordViewModel::class.java

    override val authType: AuthType
        get() = AuthType.NONE

    /**
     * Runs all three checks without stopping at the first failure, so with showErrors every
     * failing field gets its error; a getPasswordErrorRes result of -1 counts as no error. The
     * mismatch check runs last, so when password2 both fails its own rule and differs from
     * password1, the mismatch error is set after the rule error.
     */
    private fun validateFields(showErrors: Boolean = false): Boolean {
        var fine = true

        val errorId1 = ViewUtils.getPasswordErrorRes(binding.password1Layout)
        if (errorId1 != -1) {
            fine = false
            if (showErrors) {
                binding.password1Layout.setErrorLiveUiId(errorId1)
                AnalyticsTracker.logEvent("finish_password_reset_short_password")
            }
        }
        val errorId2 = ViewUtils.getPasswordErrorRes(binding.password2Layout)
        if (errorId2 != -1) {
            fine = false
            if (showErrors) {
                binding.password2Layout.setErrorLiveUiId(errorId2)
                AnalyticsTracker.logEvent("finish_password_reset_short_password")
            }
        }
        if (ViewUtils.getText(binding.password2Layout) != ViewUtils.getText(binding.password1Layout)) {
            fine = false
            if (showErrors) {
                binding.password2Layout.setErrorLiveUiId(R.string.password_notSame_reason)
                AnalyticsTracker.logEvent("finish_password_reset_notSame_passwords")
            }
        }

        // Exactly one of the two confirm buttons stays visible, matching the result, and this
        // happens on every call, including the silent ones made from the text listeners.
        ViewUtils.setVisible(binding.confirmButtonInactive, !fine)
        ViewUtils.setVisible(binding.confirmButton, fine)

        return fine
    }

    /**
     * Validates silently first, and repeats validation with showErrors only when that fails, so
     * each tap produces the errors and analytics events once.
     */
    private fun submitNewPassword() {
        AnalyticsTracker.logEvent("finish_password_reset_finishTapped")
        if (validateFields()) {
            showProgressDialog()

            // Missing or non-Uri parcelable data falls back to the session user; an absent user
            // gives empty strings rather than null.
            val data = getParcelableData() as? Uri
            // Without a link, the logged-in user's credentials are used
            val email = if (data == null) UserSession.user?.email ?: "" else data.getQueryParameter("email")
            val authToken = if (data == null) UserSession.user?.authToken ?: "" else data.getQueryParameter("token")

            viewModel.resetPassword(ViewUtils.getText(binding.password1Layout), email, authToken)
        } else {
            validateFields(true)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ViewUtils.addTextChangedListener(binding.password1Layout, object : TextChangeListener {
            override fun onTextChanged(text: String, editText: AmbiEditText) {
                validateFields()
            }
        })
        ViewUtils.addTextChangedListener(binding.password2Layout, object : TextChangeListener {
            override fun onTextChanged(text: String, editText: AmbiEditText) {
                validateFields()
            }
        })
        // Sets the initial button state before any input arrives, because the text listeners only
        // fire on later changes.
        validateFields()

        viewModel.userResult.observeResult({
            dismissProgressDialog()
            AnalyticsTracker.logEvent("finish_password_reset_success") { activity }

            ViewUtils.showMessage(this@CreatePasswordFragment) {
                activity?.finish()
            }
        }, {
            dismissProgressDialog()
            AnalyticsTracker.logEvent("finish_password_reset_failure") { activity }
            ViewUtils.showErrorDialog(this@CreatePasswordFragment, it.getMessage())
        }, this)

        binding.confirmButtonInactive.setOnClickListener { submitNewPassword() }
        binding.confirmButton.setOnClickListener { submitNewPassword() }

        // When the second field gains focus, the scroll view moves so its last child's bottom edge
        // lines up with the visible bottom. For example, a bottom of 1200, scrollY of 300 and
        // height of 800 give a scroll of 100 pixels.
        binding.password2Layout.editText?.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                binding.scrollView.postDelayed({
                    val childHeight = binding.scrollView.getChildAt(binding.scrollView.childCount - 1).bottom
                    val diff = childHeight - (binding.scrollView.scrollY + binding.scrollView.height)
                    binding.scrollView.smoothScrollBy(0, diff)
                }, 1L)
            }
        }

        ViewUtils.setOnDoneAction(binding.password2Layout) { submitNewPassword() }

        viewModel.passwordResetResult.observeResult({
            dismissProgressDialog()
            ViewUtils.showMessage(this@CreatePasswordFragment) {
                activity?.finish()
            }
        }, {
            ViewUtils.showErrorDialog(this@CreatePasswordFragment, it.getMessage())
        }, this)
    }
}
