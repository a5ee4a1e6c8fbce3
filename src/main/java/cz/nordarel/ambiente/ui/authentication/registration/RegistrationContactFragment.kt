/*
 * Second registration step: collects a name and phone number next to an email prefilled from the
 * view model. On submit it writes all three back to the view model and replaces the screen with
 * RegistrationFragment. Each edit of name or phone reruns validateFields quietly, so the continue
 * button follows validity while typing. Field errors appear only through submit, which runs from
 * the continue toolbar item or when the phone field loses focus.
 */
package cz.nordarel.ambiente.ui.authentication.registration

import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.lifecycle.ViewModel
import cz.lataupe.ambiente.R
import cz.nordarel.ambiente.core.AnalyticsTracker
import cz.nordarel.ambiente.core.ViewUtils
import cz.nordarel.ambiente.databinding.RegistrationBindingBase
import cz.nordarel.ambiente.reservations.RegisterViewModel
import cz.nordarel.ambiente.ui.authentication.AuthType
import cz.nordarel.ambiente.ui.authentication.base.BaseAuthFragment
import cz.nordarel.ambiente.utils.inputfield.TextChangeListener
import cz.nordarel.ambiente.view.AmbiEditText
import cz.nordarel.ambiente.view.AmbiToolbar

class RegistrationContactFragment : BaseAuthFragment<RegistrationBindingBase, RegisterViewModel>() {
    override val authType: AuthType
        get() = AuthType.REGISTRATION
    override val screenName: String = this::class.java.simpleName
    override val layoutId: Int = R.layout.frg_registration_2
    override val viewModelClass: Class<out ViewModel> = RegisterViewModel::class.java

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        setContinueButtonText(R.string.registration_btn_continue)
        // Sets the continue button's starting state without marking any field as wrong.
        validateFields(false)

        vb.goToLoginButton.setOnClickListener {
            openLogin()
        }

        // One listener is shared by both fields, and each keystroke revalidates without showing
        // errors.
        val onChange = object : TextChangeListener {
            override fun onTextChanged(text: String, editText: AmbiEditText) {
                validateFields(showError = false)
            }
        }

        ViewUtils.run {
            addTextChangedListener(vb.name, onChange)
            addTextChangedListener(vb.phone, onChange)
        }

        // Prefills from viewModel.email, which RegistrationEmailFragment sets before replacing
        // itself with this screen; a null email gives an empty field.
        ViewUtils.setText(vb.mejl, viewModel.email ?: "")
        vb.phone.editText?.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                vb.scrollView.scrollToBottom()
            }
        }
        // Leaving the phone field submits, so it either advances to the next screen or shows the
        // errors.
        ViewUtils.setOnFocusLostListener(vb.phone) {
            submit()
        }
        vb.name.editText?.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                // The name field scrolls only after a 600 ms delay, while the phone field scrolls
                // at once.
                Handler().postDelayed(Runnable {
                    vb.scrollView.scrollToBottom()
                }, 600)
            }
        }
    }

    override fun onToolbarItemClicked(item: AmbiToolbar.ToolbarItem): Boolean {
        if (item.itemId == R.id.continue_button) {
            submit()
        }

        // Every item still reaches the base class, including the continue button after submit has
        // run.
        return super.onToolbarItemClicked(item)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // When the fragment stops being visible, the keyboard is hidden for whichever view holds
        // focus; any exception is printed instead of thrown.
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
    private fun validateFields(showError: Boolean): Boolean {
        // All three checks run even after one fails, so with showError every invalid field is
        // marked at once; for example, a valid email with empty name and phone marks both and
        // returns false.
        var isValid = true

        // validate email input
        if (!ViewUtils.isEmailValid(vb.mejl)) {
            if (showError) {
                vb.mejl.setErrorLiveUiId(R.string.registration_email_notValid)
                AnalyticsTracker.logEvent("registration_namePhone_email_invalid")
            }
            isValid = false
        }

        // validate name
        if (ViewUtils.isEmpty(vb.name)) {
            if (showError) {
                vb.name.setError(" ")
            }
            isValid = false
        }

        // validate phone
        if (ViewUtils.isEmpty(vb.phone)) {
            if (showError) {
                vb.phone.setError(" ")
            }
            isValid = false
        }

        setContinueButtonActive(isValid)
        return isValid
    }

    private fun submit() {
        // The quiet pass decides; the second pass only displays errors and logs the analytics
        // event, which the text listeners never trigger.
        if (validateFields(showError = false) == false) {
            // Input has errors - validate again to show errors
            validateFields(showError = true)
            return
        }
        // The email is read back from this screen's field, so an edit here replaces the value from
        // the earlier step.
        viewModel.username = ViewUtils.getText(vb.name)
        viewModel.phone = ViewUtils.getText(vb.phone)
        viewModel.email = ViewUtils.getText(vb.mejl)

        AnalyticsTracker.logEvent("registration_namePhone_continueTapped")
        screenManager.replaceScreen(RegistrationFragment::class)
    }
}
