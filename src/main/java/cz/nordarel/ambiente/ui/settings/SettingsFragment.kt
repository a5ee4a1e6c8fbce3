/*
 * Lets the user edit the cached user's name and phone, and save them through SettingsViewModel.
 * initViews first observes userState. It then copies the cached user into a reference snapshot and
 * routes text edits into user. The save button shows only while user differs from that snapshot. A
 * save starts from the button or when the phone field loses focus, and both report through the
 * same userState observer.
 */
package cz.nordarel.ambiente.ui.settings

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModel
import cz.lataupe.ambiente.R
import cz.nordarel.ambiente.core.AnalyticsTracker
import cz.nordarel.ambiente.core.BaseApplication
import cz.nordarel.ambiente.core.ViewUtils
import cz.nordarel.ambiente.databinding.AbstractProfileFormBinding
import cz.nordarel.ambiente.data.api.model.response.UserRs
import cz.nordarel.ambiente.ui.authentication.AuthActivity
import cz.nordarel.ambiente.ui.authentication.changepassword.ChangePasswordFragment
import cz.nordarel.ambiente.ui.base.BaseFragment
import cz.nordarel.ambiente.utils.inputfield.TextChangeListener
import cz.nordarel.ambiente.view.AmbiEditText
import io.liveui.lib.LiveUi

class SettingsFragment : BaseFragment<AbstractProfileFormBinding, SettingsViewModel>() {

    override val screenName: String = this::class.java.simpleName
    override val layoutId = R.layout.frg_settings
    override val viewModelClass: Class<out ViewModel> = SettingsViewModel::class.java

    /**
     * Working copy that the text listener edits and that saveUser receives; it is set from the
     * cached user in initViews before any listener is attached.
     */
    private lateinit var user: UserRs
    /**
     * Snapshot of the user as loaded, compared against user to tell whether there are unsaved
     * edits.
     */
    private lateinit var referenceUser: UserRs

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    private fun initViews() {
        // Registered before the early return below; on success the message's callback sets
        // RESULT_OK and closes the activity.
        viewModel.userState.observeResult({
            dismissProgressDialog()
            ViewUtils.showMessage(this, LiveUi.getString(R.string.profile_saved)) {
                activity?.setResult(Activity.RESULT_OK)
                activity?.finish()
            }
            AnalyticsTracker.logEvent("settings_save_success") { activity }
        }, {
            dismissProgressDialog()
            // Falls back to the generic profile error text when the error carries an empty
            // message.
            ViewUtils.showErrorDialog(this, if (it.getMessage().isEmpty()) LiveUi.getString(R.string.profile_generic_error) else it.getMessage())
            AnalyticsTracker.logEvent("settings_save_failure") { activity }
        }, this)

        toolbar?.centerContainer?.addView(toolbar?.createTitleView(LiveUi.getString(R.string.settings_title)))

        val saveButton = toolbar?.createTextButton(LiveUi.getString(R.string.settings_save), R.id.save_button)
        saveButton?.setTextColor(BaseApplication.instance.resources.getColor(R.color.ambi_green))
        // Starts hidden; setButtonVisible later shows it only while there are unsaved edits.
        saveButton?.visibility = View.GONE
        saveButton?.isAllCaps = false
        toolbar?.endContainer?.addView(saveButton)

        vb.focusView.requestFocus()
        // Without a cached user there is nothing to edit, so the activity closes and no fields or
        // listeners are set up; user stays uninitialised on this path.
        val cachedUser = viewModel.getCachedUser()
        if (cachedUser != null) {
            user = cachedUser
        } else {
            activity?.finish()
            return
        }

        fun setButtonVisible(visible: Boolean) {
            saveButton?.let { ViewUtils.setVisible(it, visible) }
        }

        referenceUser = user.copy()
        // Right after the copy the two normally compare equal, so this keeps the button hidden
        // until an edit.
        setButtonVisible(referenceUser != user)

        ViewUtils.setText(vb.name, user.name)
        ViewUtils.setText(vb.phone, user.phoneNumber)
        ViewUtils.setText(vb.mail, user.email)
        val changeListener = object : TextChangeListener {
            override fun onTextChanged(text: String, editText: AmbiEditText) {
                // Only name and phone feed back into user; the mail field is filled but has no
                // listener, so its edits never reach saveUser.
                when (editText.id) {
                    R.id.name_edit_text -> user.name = text
                    R.id.phone_edit_text -> user.phoneNumber = text
                }

                setButtonVisible(referenceUser != user)
            }
        }
        ViewUtils.addTextChangedListener(vb.name, changeListener)
        ViewUtils.addTextChangedListener(vb.phone, changeListener)

        saveButton?.setOnClickListener {
            AnalyticsTracker.logEvent("settings_saveTapped")
            showProgressDialog()
            viewModel.saveUser(user)
        }

        // Saves automatically when the phone field loses focus and something has changed
        ViewUtils.setOnFocusLostListener(vb.phone) {
            // A save started here reports through the same userState observer, so its success also
            // finishes the screen.
            if (referenceUser != user) {
                showProgressDialog()
                viewModel.saveUser(user)
            }
        }

        vb.changePasswordContainer.setOnClickListener {
            startActivityForResult(AuthActivity.newIntent(activity, ChangePasswordFragment::class), 0)
            AnalyticsTracker.logEvent("settings_changePwdTapped") { activity }
        }

        vb.logoutButton.setOnClickListener {
            // Logout runs in the message's callback, not at the moment of the tap.
            ViewUtils.showMessage(this, LiveUi.getString(R.string.logout_success)) { BaseApplication.instance.logout() }
            AnalyticsTracker.logEvent("logout") { activity }
        }

        ViewUtils.setVisible(vb.generateResourcesButton, false)
    }

    companion object {
        private val TAG = SettingsFragment::class.java.simpleName
    }
}
