/*
 * Shows the email and password login form, either as a screen inside AuthActivity or inside
 * another host as a pager page. validateInput runs silently on every text change to keep the
 * submit control in step with the input. Submitting shows a progress dialog and calls
 * LoginViewModel.login. A user arriving on liveData dismisses that dialog, shows a success dialog
 * and calls finishWithResult, while onApiError dismisses it and shows an error dialog instead.
 * Registration switches forms in place inside AuthActivity and starts a new AuthActivity
 * elsewhere; forgotten password always starts one.
 */
package cz.nordarel.ambiente.ui.authentication.login

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import cz.lataupe.ambiente.R
import cz.nordarel.ambiente.core.AnalyticsTracker
import cz.nordarel.ambiente.core.ViewUtils
import cz.nordarel.ambiente.data.api.model.ApiError
import cz.nordarel.ambiente.data.api.model.response.UserRs
import cz.nordarel.ambiente.databinding.LoginFormBinding
import cz.nordarel.ambiente.reservations.LoginViewModel
import cz.nordarel.ambiente.ui.authentication.AuthActivity
import cz.nordarel.ambiente.ui.authentication.AuthType
import cz.nordarel.ambiente.ui.authentication.base.BaseAuthFragment
import cz.nordarel.ambiente.ui.authentication.changepassword.ResetPasswordFragment
import cz.nordarel.ambiente.ui.authentication.registration.RegistrationEmailFragment
import cz.nordarel.ambiente.ui.base.PagerFragment
import cz.nordarel.ambiente.ui.dialogs.StateDialog
import cz.nordarel.ambiente.utils.inputfield.TextChangeListener
import cz.nordarel.ambiente.view.AmbiEditText
import cz.nordarel.ambiente.view.AmbiToolbar
import io.liveui.lib.LiveUi

class LoginFragment : BaseAuthFragment<LoginFormBinding, LoginViewModel>(), PagerFragment {

    override val authType = AuthType.LOGIN

    override val screenName: String = javaClass.simpleName

    override val layoutId: Int
        get() = R.layout.frg_login

    override val viewModelClass: Class<out ViewModel>
        get() = LoginViewModel::class.java

    /**
     * Checks both fields even after one fails, so all errors can appear together. With showAlerts
     * false it only updates the submit control and returns the result. For example, a valid email
     * with an invalid password returns false, and with alerts on only the password field gets the
     * message id that getPasswordErrorRes returned.
     */
    private fun validateInput(showAlerts: Boolean): Boolean {
        var valid = true
        if (!ViewUtils.isEmailValid(vb.emailIl)) {
            valid = false
            if (showAlerts) {
                AnalyticsTracker.logEvent("login_emailInvalid")
                vb.emailIl.setErrorLiveUiId(R.string.registration_email_notValid)
            }
        }

        val passwordError = ViewUtils.getPasswordErrorRes(vb.passwordil)
        // -1 from getPasswordErrorRes means the password passed.
        if (passwordError != -1) {
            valid = false
            if (showAlerts) {
                vb.passwordil.setErrorLiveUiId(passwordError)
            }
        }

        // Inside AuthActivity the toolbar continue button carries the state. Elsewhere exactly one
        // of the two form buttons is visible, the inactive one when the input fails.
        if (activity is AuthActivity) {
            setContinueButtonActive(valid)
        } else {
            ViewUtils.setVisible(vb.loginButtonInactive, !valid)
            ViewUtils.setVisible(vb.loginButton, valid)
        }
        return valid
    }

    /**
     * Does no validation of its own; every caller checks the input first.
     */
    private fun submitLogin() {
        showProgressDialog()
        AnalyticsTracker.logEvent("login_loginTapped")
        viewModel.login(ViewUtils.getText(vb.emailIl), ViewUtils.getText(vb.passwordil))
    }

    private fun onLoginTapped() {
        // A silent pass first, so field errors appear only when the input is invalid. submitLogin
        // logs the tap itself.
        if (validateInput(false)) {
            submitLogin()
        } else {
            AnalyticsTracker.logEvent("login_loginTapped")
            validateInput(true)
        }
    }

    override fun onApiError(apiError: ApiError) {
        super.onApiError(apiError)
        AnalyticsTracker.logEvent("login_failure")
        // The error arrives on a background thread; the dialogs change on the UI thread.
        activity?.runOnUiThread {
            dismissProgressDialog()
            ViewUtils.showErrorDialog(this, if (apiError.getMessage().isEmpty()) LiveUi.getString(R.string.login_generic_error) else apiError.getMessage())
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Pager callback; when this page is selected, focus moves to focusView.
     */
    override fun onPageSelected(selected: Boolean) {
        if (selected) {
            vb.focusView.requestFocus()
        }
    }

    override fun onToolbarItemClicked(item: AmbiToolbar.ToolbarItem): Boolean {
        // active mirrors the last validateInput result. Only the continue button submits; home
        // goes back through the base class.
        if (item.itemId == R.id.continue_button) {
            if (item.active) {
                submitLogin()
            } else {
                AnalyticsTracker.logEvent("login_loginTapped")
                validateInput(true)
            }
        }
        return super.onToolbarItemClicked(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // Sets the initial state of the submit control before any text is typed.
        validateInput(false)
        // The form's own buttons appear only outside AuthActivity, which is why their click
        // listeners below are set only in that case.
        ViewUtils.setVisible(vb.loginButtonsContainer, activity !is AuthActivity)
        vb.registerButton.setOnClickListener {
            if (activity !is AuthActivity) {
                // Outside AuthActivity, registration opens in a new AuthActivity started for a
                // result with request code 0.
                startActivityForResult(AuthActivity.newIntent(activity, RegistrationEmailFragment::class), 0)
            } else {
                openRegistration()
            }
        }

        vb.forgottenPasswordButton.setOnClickListener { startActivityForResult(AuthActivity.newIntent(activity, ResetPasswordFragment::class), 0) }

        // One shared listener re-runs the silent check whenever either field changes.
        val textChangeListener = object : TextChangeListener {
            override fun onTextChanged(text: String, editText: AmbiEditText) {
                validateInput(false)
            }
        }
        ViewUtils.addTextChangedListener(vb.emailIl, textChangeListener)
        ViewUtils.addTextChangedListener(vb.passwordil, textChangeListener)
        if (activity !is AuthActivity) {
            vb.loginButton.setOnClickListener {
                onLoginTapped()
            }
            vb.loginButtonInactive.setOnClickListener {
                onLoginTapped()
            }
        }

        // Scrolls the form to the bottom when the password field gains focus.
        vb.passwordil.editText?.let {
            it.onFocusChangeListener = object : View.OnFocusChangeListener {
                override fun onFocusChange(v: View?, hasFocus: Boolean) {
                    if (hasFocus) {
                        vb.scrollView.scrollToBottom()
                    }
                }
            }
        }

        // Tied to viewLifecycleOwner, so the observer lives only as long as this view and is
        // registered again in each onViewCreated. The success dialog is shown before
        // finishWithResult may finish the host or return home.
        viewModel.liveData.observe(viewLifecycleOwner, Observer<UserRs> {
            dismissProgressDialog()
            AnalyticsTracker.logEvent("login_success")
            StateDialog.newInstance(LiveUi.getString(R.string.login_success), StateDialog.State.SUCCESS).showTagged(fragmentManager)
            finishWithResult()
        })
        // The keyboard's done action on the password field takes the same silent-then-alert path
        // as the form buttons.
        ViewUtils.setOnDoneAction(vb.passwordil) {
            onLoginTapped()
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The pager calls this before the view exists too, so the focus is looked up through view.
        // Any exception while hiding the keyboard is printed and ignored.
        if (!isVisibleToUser) {
            try {
                ViewUtils.hideKeyboard(this, context, view?.findFocus())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
