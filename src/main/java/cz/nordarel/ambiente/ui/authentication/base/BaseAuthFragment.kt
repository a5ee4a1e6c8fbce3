/*
 * Gives each authentication screen shared helpers for the toolbar continue button and for moving
 * between screens. Subclasses declare an authType, and AuthActivity reads it to decide whether
 * that button exists at all. The helpers find the button by its continue_button id.
 * openRegistration and openLogin clear screenManager's screens before swapping in the other form.
 * finishWithResult ends the flow by returning home inside MainActivity, or otherwise by finishing
 * the host activity with RESULT_OK.
 */
package cz.nordarel.ambiente.ui.authentication.base

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import androidx.annotation.StringRes
import androidx.databinding.ViewDataBinding
import cz.lataupe.ambiente.R
import cz.nordarel.ambiente.data.args.Label
import cz.nordarel.ambiente.ui.authentication.AuthType
import cz.nordarel.ambiente.ui.authentication.login.LoginFragment
import cz.nordarel.ambiente.ui.authentication.registration.RegistrationEmailFragment
import cz.nordarel.ambiente.ui.base.BaseFragment
import cz.nordarel.ambiente.ui.main.MainActivity
import cz.nordarel.ambiente.view.AmbiToolbar.ToolbarItem
import cz.nordarel.ambiente.view.ToolbarTextButton
import cz.nordarel.ambiente.viewmodel.BaseViewModel
import io.liveui.lib.LiveUi

abstract class BaseAuthFragment<ViewBinding : ViewDataBinding, VModel : BaseViewModel> : BaseFragment<ViewBinding, VModel>() {
    abstract val authType: AuthType

    /**
     * Looked up once, on first access, and then cached. It is null when there is no toolbar or no
     * item with that id.
     */
    protected val continueButton: ToolbarTextButton? by lazy { toolbar?.findToolbarItem(R.id.continue_button) as? ToolbarTextButton }

    /**
     * Looks the item up afresh on each call. Its active flag is what LoginFragment's toolbar click
     * handler reads. An inactive button is drawn in normal weight at half alpha, and an active one
     * is drawn bold and fully opaque.
     */
    protected fun setContinueButtonActive(isActive: Boolean) {
        val item = toolbar?.findToolbarItem(R.id.continue_button)
        item?.apply {
            this.active = isActive
        }
        (item as ToolbarTextButton).apply {
            this.setTypeface(null, if (isActive) Typeface.BOLD else Typeface.NORMAL)
            this.alpha = if (isActive) 1f else 0.5f

        }
    }

    protected fun setContinueButtonText(@StringRes textId: Int) {
        continueButton?.setText(LiveUi.getString(textId))
    }

    /**
     * Both switches clear screenManager's screens and then replace the current screen with the
     * other form; openLogin mirrors this for the login form.
     */
    protected fun openRegistration() {
        screenManager.clearScreens()
        screenManager.replaceScreen(RegistrationEmailFragment::class)
    }

    protected fun openLogin() {
        screenManager.clearScreens()
        screenManager.replaceScreen(LoginFragment::class)
    }

    protected fun finishWithResult() {

        // Inside MainActivity the auth screens return home; elsewhere the hosting activity
        // finishes and hands the passed data back as its result.
        val isRootActivity = activity is MainActivity
        if (!isRootActivity) {
            if (activity != null) {
                // When the caller passed data, the result carries it back under the same key, but
                // only if it reads as a non-null Label. A null Label still gives RESULT_OK, with
                // an empty intent.
                if (activity?.intent?.hasExtra("key_parcelable_data") == true) {
                    val label: Label? = activity?.intent?.getParcelableExtra("key_parcelable_data")
                    val result = Intent()
                    if (label != null) {
                        result.putExtra("key_parcelable_data", label)
                    }
                    activity?.setResult(Activity.RESULT_OK, result)
                } else {
                    activity?.setResult(Activity.RESULT_OK)
                }
            }
            // Runs even when activity is null, in which case the safe call does nothing.
            activity?.finish()
        } else {
            (activity as? MainActivity)?.returnToHome()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
