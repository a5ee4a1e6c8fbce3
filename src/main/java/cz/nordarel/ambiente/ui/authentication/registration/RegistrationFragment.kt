/*
 * Runs the password and terms step of registration: it checks both password fields and the terms
 * switch, sends the password to the view model, and reports the outcome. validateFields runs
 * silently on every text change and switch toggle to enable or disable the continue button. On
 * submit it runs again with errors shown if anything fails. Success comes through
 * viewModel.liveData and closes the screen with a result, while API failures come through
 * onApiError. The terms text is coloured at its link and opens the terms URL when tapped.
 */
package cz.nordarel.ambiente.ui.authentication.registration

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import cz.lataupe.ambiente.R
import cz.nordarel.ambiente.core.AnalyticsTracker
import cz.nordarel.ambiente.core.ViewUtils
import cz.nordarel.ambiente.data.api.model.ApiError
import cz.nordarel.ambiente.databinding.PasswordBindingBase
import cz.nordarel.ambiente.reservations.RegisterViewModel
import cz.nordarel.ambiente.ui.authentication.AuthType
import cz.nordarel.ambiente.ui.authentication.base.BaseAuthFragment
import cz.nordarel.ambiente.utils.inputfield.TextChangeListener
import cz.nordarel.ambiente.view.AmbiEditText
import cz.nordarel.ambiente.view.AmbiToolbar
import io.liveui.lib.LiveUi

class RegistrationFragment : BaseAuthFragment<PasswordBindingBase, RegisterViewModel>() {

    /**
     * Taken from the runtime class, so a subclass would report its own simple name.
     */
    override val screenName: String = this::class.java.simpleName

    override val layoutId: Int = R.layout.frg_registration_3
    override val viewModelClass: Class<out ViewModel> = RegisterViewModel::class.java
    override val authType = AuthType.REGISTRATION

    /**
     * Checks every condition even after one fails, so each field gets its own error when
     * showErrors is true. It also updates the continue button as a side effect and returns the
     * same flag it passes there.
     */
    private fun validateFields(showErrors: Boolean = false): Boolean {
        var isValid = true

        // A result of -1 means no error; any other value is used as the error string resource.
        val password1Check = ViewUtils.getPasswordErrorRes(vb.password1)
        if (password1Check != -1) {
            if (showErrors) {
                AnalyticsTracker.logEvent("registration_password_short_password")
                vb.password1.setErrorLiveUiId(password1Check)
            }
            isValid = false
        }

        val password2Check = ViewUtils.getPasswordErrorRes(vb.password2)
        if (password2Check != -1) {
            if (showErrors) {
                AnalyticsTracker.logEvent("registration_password_short_password")
                vb.password2.setErrorLiveUiId(password2Check)
            }
            isValid = false
        }

        // The texts are compared even when either password already failed, so a mismatch is still
        // reported on the second field.
        if (ViewUtils.getText(vb.password2) != ViewUtils.getText(vb.password1)) {
            if (showErrors) {
                AnalyticsTracker.logEvent("registration_password_notSame_passwords")
                vb.password2.setErrorLiveUiId(R.string.password_notSame_reason)
            }
            isValid = false
        }

        if (!vb.conditionsSwitcher.isChecked) {
            // The terms message only appears when the passwords are valid, so the user never gets
            // a toast on top of field errors.
            if (showErrors && isValid) {
                AnalyticsTracker.logEvent("registration_password_not_agreed")
                ViewUtils.showMessage(this, LiveUi.getString(R.string.registration_agreeTerms_notAgreed))
            }
            isValid = false
        } else {
            vb.conditionsSwitcher.error = null
        }

        setContinueButtonActive(isValid)

        return isValid
    }

    private fun onRegistrationDone() {
        finishWithResult()
    }

    private fun onRegisterClicked() {
        openLogin()
    }

    private fun onPasswordImeAction() {
        submitRegistration()
    }

    /**
     * The first, silent pass decides the outcome. Only a failed pass triggers the second call,
     * which logs analytics events and puts the error texts on the fields.
     */
    private fun submitRegistration() {
        if (validateFields(false)) {
            AnalyticsTracker.logEvent("registration_password_registerTapped")
            showProgressDialog()
            // The password is stored on the view model before register is called, because register
            // takes no arguments.
            viewModel.password = ViewUtils.getText(vb.password1)
            viewModel.register()
        } else {
            // Show error messages again
            validateFields(true)
        }
    }

    override fun onApiError(apiError: ApiError) {
        super.onApiError(apiError)

        AnalyticsTracker.logEvent("registration_password_failure") { getActivity() }

        // The UI work is posted to the main thread, whichever thread delivers the error.
        getActivity()?.runOnUiThread {
            dismissProgressDialog()
            ViewUtils.showMessage(
                    this@RegistrationFragment ,
                    apiError.getMessage(R.string.registration_generic_error)
            )
        }
    }

    override fun onToolbarItemClicked(item: AmbiToolbar.ToolbarItem): Boolean {
        // Only the continue button submits; the base class still gets the click afterwards.
        if (item.itemId == R.id.continue_button) {
            submitRegistration()
        }
        return super.onToolbarItemClicked(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setContinueButtonText(R.string.registration_btn_register)

        // Sets the continue button state before any input or listener exists.
        validateFields(false)

        vb.goToLoginButton.setOnClickListener { onRegisterClicked() }

        val textChangeListener = object : TextChangeListener {
            override fun onTextChanged(text: String, editText: AmbiEditText) {
                validateFields(false)
            }
        }

        val underlinedText = LiveUi.getString(R.string.registration_agreeTerms_text_underlined)
        val text = LiveUi.getString(R.string.registration_agreeTerms_text)
        // An index of -1 means the link text is not in the sentence. In that case both the line
        // break and the colouring below are skipped.
        val linkIndex = text.indexOf(underlinedText.toString())

        vb.conditionsText2.text = text

        // Once laid out, break the line before the link if the text wraps, then highlight the link
        vb.conditionsText2.post {
            var spannableText: CharSequence = text

            if (vb.conditionsText2.lineCount > 1 && linkIndex != -1) {
                spannableText = text.replaceRange(linkIndex - 1, linkIndex, "\n")
            }

            val spannableString = SpannableString(spannableText)
            val green = resources.getColor(R.color.ambi_red)
            // A text without the link keeps its plain colour.
            if (linkIndex != -1) {
                spannableString.setSpan(
                    ForegroundColorSpan(green), linkIndex,
                    linkIndex + underlinedText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            vb.conditionsText2.text = spannableString
        }

        vb.conditionsText2.setOnClickListener {
            val url = LiveUi.getString(R.string.registration_agreeTerms_url)
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url.toString())
            startActivity(intent)
        }

        ViewUtils.addTextChangedListener(vb.password1, textChangeListener)
        ViewUtils.addTextChangedListener(vb.password2, textChangeListener)

        // The emitted value is ignored, so any emission counts as a successful registration.
        viewModel.liveData.observe(viewLifecycleOwner, Observer { _ ->

            AnalyticsTracker.logEvent("registration_password_success") { getActivity() }

            dismissProgressDialog()
            ViewUtils.showMessage(
                this@RegistrationFragment,
                LiveUi.getString(R.string.registration_success)) {
                // Leaves the screen only after the success message calls back.
                onRegistrationDone()
            }
        })

        vb.password2.editText?.setOnFocusChangeListener { _, hasFocus->
            if (hasFocus)
                // Scrolls to the bottom so the lower part of the form is in view while the second
                // password is typed.
                vb.scrollView.scrollToBottom()
        }
        ViewUtils.setOnDoneAction(vb.password2, ::onPasswordImeAction)

        // The switch is cleared on every view creation, before the listener is attached.
        vb.conditionsSwitcher.isChecked = false
        vb.conditionsSwitcher.setOnCheckedChangeListener { _, _ ->
            validateFields(false)
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        if (!isVisibleToUser) {
            // Any exception from hiding the keyboard is printed and swallowed, so a visibility
            // change does not crash the fragment.
            try {
                ViewUtils.hideKeyboard(this, context, vb.root.findFocus())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
