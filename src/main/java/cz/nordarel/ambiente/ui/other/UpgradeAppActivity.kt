/*
 * Shows an outdated-app screen for the package cz.nordarel.ambiente. If that package is installed
 * and enabled, an open button launches it. Otherwise an upgrade button leads to its store listing.
 * updateButtons picks the button, its label and the message, and runs in onCreate and again in
 * onResume, so the screen changes when the user comes back after installing. openMarketPage sends
 * the market URI straight to the store app when that app handles it, and otherwise opens the web
 * listing.
 */
package cz.nordarel.ambiente.ui.other

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import cz.lataupe.ambiente.R
import cz.nordarel.ambiente.core.BaseApplication
import cz.nordarel.ambiente.core.ViewUtils
import cz.nordarel.ambiente.databinding.TextButtonsBinding
import cz.nordarel.ambiente.ui.base.BaseActivity
import io.liveui.lib.LiveUi

class UpgradeAppActivity : BaseActivity<TextButtonsBinding>() {

	companion object UpgradeAppIntentFactory {
		fun newIntent(context: Context? = BaseApplication.instance): Intent = Intent(context, UpgradeAppActivity::class.java)
	}

    /**
     * Set at the end of onCreate; onResume refreshes the buttons only once it is true.
     */
    private var created = false

    private fun openMarketPage(applicationPackageName: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$applicationPackageName"))
        var resolvedActivity: ResolveInfo?

        resolvedActivity = packageManager.queryIntentActivities(intent, 0)
                .firstOrNull { it.activityInfo.applicationInfo.packageName == "com.android.vending" }

        if (resolvedActivity != null) {
            val activity = resolvedActivity.activityInfo
            val componentName = ComponentName(activity.applicationInfo.packageName, activity.name)
            // The store opens in its own task instead of on top of this screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // An explicit component skips any app chooser.
            intent.component = componentName
            startActivity(intent)
        }
        else {
            // With no matching store activity, a view intent for the web page is used.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$applicationPackageName")))
        }
    }

    private fun isAppInstalled(packageName: String?): Boolean {
        if (packageName == null) return false
        val pm = BaseApplication.instance.packageManager
        try {
            val info = pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
            // A package that is installed but disabled counts as not installed.
            return info.applicationInfo.enabled
        }
        catch (e: PackageManager.NameNotFoundException) {
            // A missing package lands here and the method returns false.
            e.printStackTrace()
        }

        return false
    }

    private fun updateButtons() {
        val appInstalled = isAppInstalled("cz.nordarel.ambiente")
        ViewUtils.setVisible(vb.openApp, appInstalled)
        ViewUtils.setVisible(vb.upgradeButton, !appInstalled)
		// Setting the listener on each call replaces the previous one.
		vb.upgradeButton.setOnClickListener{ openMarketPage("cz.nordarel.ambiente") }
        // The label goes on whichever button was just made visible.
        val textButton = if (appInstalled) vb.openApp else vb.upgradeButton
        textButton.text = if (appInstalled) LiveUi.getString(R.string.outdatedApp_runApp_btn) else LiveUi.getString(R.string.outdatedApp_downloadApp_btn)
        vb.message.text = if (appInstalled) LiveUi.getString(R.string.outdatedApp_runApp_text) else LiveUi.getString(R.string.outdatedApp_downloadApp_text)
    }

    override val layoutId = R.layout.activity_upgrade_app

    override fun onCreate(savedInstanceState: Bundle?) {
        // Turns off the entry transition for this screen.
        overridePendingTransition(0, 0)
        // Dark status bar icons, so they stay visible on the white bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // light sb mode
            val decor = window.decorView
            decor.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS) // let the window draw the status bar background
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            // The bar color only takes effect with the draw-backgrounds flag set and translucent
            // status cleared, which is why it comes after the two lines above.
            window.statusBarColor = resources.getColor(R.color.white)
        }

        window.decorView.setBackgroundColor(Color.WHITE)
        // The window is set up before super.onCreate, and vb is used only after it.
        super.onCreate(savedInstanceState)

        updateButtons()
        vb.openApp.setOnClickListener{
            try {
                // A null launch intent does nothing. If starting it throws, the store page is
                // opened instead.
                val launchIntent = packageManager.getLaunchIntentForPackage("cz.nordarel.ambiente")
                if (launchIntent != null) {
                    startActivity(launchIntent)
                }
            }
            catch (e: Exception) {
                openMarketPage("cz.nordarel.ambiente")
            }
        }
        created = true
    }

    override fun onResume() {
        super.onResume()
        // Rechecks the install state each time the screen comes back to the front.
        if (created) updateButtons()
    }
}
