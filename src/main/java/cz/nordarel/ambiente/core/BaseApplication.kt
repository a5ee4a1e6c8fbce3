/*
 * Publishes the application as a static instance, creates the Firebase Analytics handle, injects
 * the DataManager and Preferences, and then starts Crashlytics and LiveUi. The order in onCreate
 * matters: instance and firebaseAnalytics are assigned before injection, and dataManager can be
 * used only after inject has run. Logout and the upgrade screen both clear the user session and
 * the data cache, then restart the task at a new screen.
 */
package cz.nordarel.ambiente.core

import android.app.Application
import android.content.Intent
import android.content.res.Configuration
import com.crashlytics.android.Crashlytics
import com.google.firebase.analytics.FirebaseAnalytics
import cz.lataupe.ambiente.R
import cz.nordarel.ambiente.data.DataManager
import cz.nordarel.ambiente.data.DependencyGraph
import cz.nordarel.ambiente.data.Preferences
import cz.nordarel.ambiente.ui.main.MainActivity
import cz.nordarel.ambiente.ui.other.UpgradeAppActivity
import io.fabric.sdk.android.Fabric
import io.liveui.lib.LiveUi
import javax.inject.Inject

class BaseApplication : Application(), BaseApplicationI {

    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var preferences: Preferences

    lateinit var firebaseAnalytics: FirebaseAnalytics

    fun openUpgradeScreen() {
        UserSession.clearUser()
        dataManager.clearCache()
        startActivity(UpgradeAppActivity.newIntent().apply {
            // CLEAR_TASK together with NEW_TASK discards the existing back stack. NEW_TASK is also
            // required when an activity is started from a non-Activity context such as the
            // Application.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        })
    }

    override fun logout() {
        UserSession.clearUser()
        dataManager.clearCache()
        instance.startActivity(MainActivity.newIntent(false).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        })
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)

        dataManager.refreshConfiguration()
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        firebaseAnalytics = FirebaseAnalytics.getInstance(instance)
        DependencyGraph.getAppComponent().inject(this)

        Fabric.with(this, Crashlytics())

        LiveUi.init(this, "YOUR_LIVEUI_CLIENT_KEY", R.raw.liveui_translations)
    }

    companion object {
        lateinit var instance: BaseApplication
    }
}
