/*
 * First registration step: collects an email address, stores it in viewModel.email and replaces
 * the screen with RegistrationContactFragment, which prefills its own email field from that value.
 * Validation runs quietly on each keystroke to drive the continue button. The error appears only
 * when submit finds the address invalid. Submit runs from the continue toolbar item or when the
 * email field loses focus.
 */
package cz.nordarel.ambiente.ui.authentication.registration

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModel
import cz.lataupe.ambiente.R
import cz.nordarel.ambiente.core.AnalyticsTracker
import cz.nordarel.ambiente.core.ViewUtils
import cz.nordarel.ambiente.databinding.RegistrationEmailBindingBase
import cz.nordarel.ambiente.reservations.RegisterViewModel
import cz.nordarel.ambiente.ui.authentication.AuthType
import cz.nordarel.ambiente.ui.authentication.base.BaseAuthFragment
import cz.nordarel.ambiente.utils.inputfield.TextChangeListener
import cz.nordarel.ambiente.view.AmbiEditText
import cz.nordarel.ambiente.view.AmbiToolbar

class RegistrationEmailFragment : BaseAuthFragment<RegistrationEmailBindingBase, RegisterViewModel>() {
    override val authType: AuthType
        get() = AuthType.REGISTRATION
    override val screenName: String = this::class.java.simpleName
    override val layoutId: Int = R.layout.frg_registration_1
    override val viewModelClass: Class<out ViewModel> = RegisterViewModel::class.java

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        // validate
        validateEmail(showError = false)

        setContinueButtonText(R.string.registration_btn_continue)

        vb.goToLoginButton.setOnClickListener {
            openLogin()
        }

        ViewUtils.run {
            addTextChangedListener(vb.email, object : TextChangeListener {
                override fun onTextChanged(text: String, editText: AmbiEditText) {
                    // Scrolls to the bottom only while the current text passes the email check;
                    // otherwise a keystroke just updates the button.
                    if (validateEmail(showError = false)) {
                        vb.scrollView.scrollToBottom()
                    }
                }
            })

            // Losing focus submits: a valid address moves on to the contact step, and an invalid
            // one shows the error.
            setOnFocusLostListener(vb.email) {
                submit()
            }
        }
    }

    override fun onToolbarItemClicked(item: AmbiToolbar.ToolbarItem): Boolean {
        // Only the continue button submits before the base class handles the item.
        if (item.itemId == R.id.continue_button) {
            submit()
        }

        return super.onToolbarItemClicked(item)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // When the fragment stops being visible, the keyboard is hidden for the focused view, and
        // any exception is printed instead of thrown.
        if (!isVisibleToUser) {
            try {
                val focusedView = vb.root.findFocus()
                ViewUtils.hideKeyboard(this, context, focusedView)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    // Validates input, updates the continue button and optionally shows errors; returns whether the input is valid.
    private fun validateEmail(showError: Boolean): Boolean {
        var isValid = true

        // validate email input
        if (!ViewUtils.isEmailValid(vb.email)) {
            if (showError)
            {
                vb.email.setErrorLiveUiId(R.string.registration_email_notValid)
                AnalyticsTracker.logEvent("registration_email_invalidEmail")
            }
            isValid = false
        }

        setContinueButtonActive(isValid)
        return isValid
    }

    private fun submit() {
        // The quiet pass decides; the second pass only shows the error and logs the invalid-email
        // event, so typing never logs it.
        if (validateEmail(showError = false) == false) {
            // Input has errors - validate again to show errors
            validateEmail(showError = true)
            return
        }
        viewModel.email = ViewUtils.getText(vb.email)

        AnalyticsTracker.logEvent("registration_email_continue")
        screenManager.replaceScreen(RegistrationContactFragment::class)
    }
}
