/*
 * Hosts the authentication screens in a standalone activity that uses LoginViewModel and the
 * activity_login layout. newIntent packs the fragment class to show and an optional Parcelable
 * into the intent, and onCreate reads them back to open that screen through screenManager. When
 * the shown screen is an auth fragment whose type is not NONE, a text button with the
 * continue_button id is added to the toolbar; BaseAuthFragment and LoginFragment later find it by
 * that id.
 */
package cz.nordarel.ambiente.ui.authentication

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.WindowManager
import androidx.lifecycle.ViewModel
import cz.lataupe.ambiente.R
import cz.nordarel.ambiente.core.BaseApplication
import cz.nordarel.ambiente.databinding.ToolbarBaseBinding
import cz.nordarel.ambiente.reservations.LoginViewModel
import cz.nordarel.ambiente.ui.authentication.base.BaseAuthFragment
import cz.nordarel.ambiente.ui.base.LightStatusBarActivity
import cz.nordarel.ambiente.ui.base.BaseFragment
import io.liveui.lib.LiveUi
import kotlin.reflect.KClass

class AuthActivity : LightStatusBarActivity<ToolbarBaseBinding, LoginViewModel>() {

    companion object {
        /**
         * A null context falls back to the application instance. The class goes in as a
         * Serializable Class object under "key_extra_class", and the parcelable, which may be
         * null, goes under "key_parcelable_data".
         */
        fun newIntent(context: Context?, clazz: KClass<out BaseFragment<*, *>>, parcelable: Parcelable? = null): Intent {
            val intent = Intent(context ?: BaseApplication.instance, AuthActivity::class.java)
            intent.putExtra("key_parcelable_data", parcelable)
            intent.putExtra("key_extra_class", clazz.java)
            return intent
        }
    }

    override val layoutId: Int
        get() = R.layout.activity_login

    override fun getViewModelClass(): Class<out ViewModel> {
        return LoginViewModel::class.java
    }

    /**
     * While isScreenActive() returns true the back press is consumed here; otherwise the default
     * handling runs.
     */
    override fun onBackPressed() {
        if (!screenManager.isScreenActive()) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Keeps the soft keyboard hidden when the activity opens.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        super.onCreate(savedInstanceState)
        // This unchecked cast throws if the intent lacks "key_extra_class", so start this activity
        // through newIntent.
        val defaultScreen = intent.getSerializableExtra("key_extra_class") as Class<out BaseAuthFragment<*, *>>
        // A recreated activity keeps the screen restored from its saved state.
        val fragment = screenManager.currentScreen ?: screenManager.replaceScreenWithParcelable(defaultScreen.kotlin, intent.getParcelableExtra("key_parcelable_data"))
        if (fragment is BaseAuthFragment<*, *> && fragment.authType != AuthType.NONE) {
            toolbar?.endContainer?.addView(toolbar!!.createTextButton(LiveUi.getString(R.string.login_btn_login), R.id.continue_button))
        }
    }
}
