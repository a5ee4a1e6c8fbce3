/*
 * Hosts the main two-tab pager, built by MainPagerAdapter: a places list and a second tab that
 * holds either login or the user's reservations. setupViewPager builds the adapter on its first
 * call. Later calls only refresh it, which makes the adapter re-check getItemPosition, so a stale
 * login page can be swapped out. onCreate may first open password creation from a link or show the
 * tutorial, then builds the pager. onActivityResult and onResume call setupViewPager again so the
 * second tab follows the login state.
 */
package cz.nordarel.ambiente.ui.main

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModel
import com.bumptech.glide.Glide
import com.bumptech.glide.MemoryCategory
import cz.lataupe.ambiente.R
import cz.nordarel.ambiente.core.AnalyticsTracker
import cz.nordarel.ambiente.core.BaseApplication
import cz.nordarel.ambiente.core.ViewUtils
import cz.nordarel.ambiente.data.args.Label
import cz.nordarel.ambiente.databinding.MainTabBaseBinding
import cz.nordarel.ambiente.reservations.SessionViewModel
import cz.nordarel.ambiente.ui.authentication.AuthActivity
import cz.nordarel.ambiente.ui.authentication.changepassword.CreatePasswordFragment
import cz.nordarel.ambiente.ui.base.LightStatusBarActivity
import cz.nordarel.ambiente.ui.places.detail.PlaceDetailActivity
import cz.nordarel.ambiente.ui.tutorial.TutorialActivity

class MainActivity : LightStatusBarActivity<MainTabBaseBinding, SessionViewModel>() {

	companion object MainIntentFactory {
		/**
		 * The splash extra is written only when true, so a missing extra means false. The default
		 * context is the application instance, so the call needs no activity.
		 */
		fun newIntent(showSplashScreen: Boolean = false, animate: Boolean = true, context: Context = BaseApplication.instance): Intent {
			return Intent(context, MainActivity::class.java).apply {
				if (showSplashScreen) putExtra("key_extra_show_splashscreen", true)
				if (!animate) addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
			}
		}
	}

	override val layoutId: Int = R.layout.activity_main

	override fun getViewModelClass(): Class<out ViewModel> = SessionViewModel::class.java

	fun setupViewPager() {
		// Only the first call creates the adapter. It is also registered as the page-change
		// listener so that its fragments learn when they are selected.
		if (vb.viewPager.adapter == null) {
			val pagerAdapter = MainPagerAdapter(supportFragmentManager)
			vb.viewPager.adapter = pagerAdapter
			vb.viewPager.addOnPageChangeListener(pagerAdapter)
			vb.tabLayout.setupWithViewPager(vb.viewPager)
		}
		else runOnUiThread {
			vb.viewPager.adapter?.notifyDataSetChanged()
		}
	}

	/**
	 * Called after a login made on the My tab: the login page gives way to the user's
	 * reservations and the first tab is shown again.
	 */
	fun returnToHome() {
		setupViewPager()
		vb.viewPager.currentItem = 0
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		if (resultCode == Activity.RESULT_OK) {
			// The place detail screen gets a new Label built from the returned value and an empty
			// string.
			if (data != null && data.hasExtra("key_parcelable_data")) {
				val place = data.getParcelableExtra<Label>("key_parcelable_data")
				startActivity(PlaceDetailActivity.newIntent(this, Label(place.value, "")))
			}
			// The request code is not checked, so any OK result refreshes the pages, including
			// request 7 below.
			setupViewPager()
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)


		// A data URI on the launching intent is passed to password creation, and its result
		// returns through onActivityResult.
		intent?.data?.let {
			// handle user link - go to password creation
			startActivityForResult(
				AuthActivity.newIntent(this, CreatePasswordFragment::class, it),
				7
			)
		}

		if (ViewUtils.getDataManager().showTutorial()) {
			startActivity(TutorialActivity.createIntent(this))
		}

		setupViewPager()
		intent?.let {
			// Intents that carry a reservation id are counted as opened notifications and land on
			// the second (My) tab.
			if (it.hasExtra("key_reservation_id")) {
				AnalyticsTracker.logEvent("opened_notification")
				vb.viewPager.currentItem = 1
			}
		}
		Glide.get(this).setMemoryCategory(MemoryCategory.HIGH)
	}

	override fun onResume() {
		super.onResume()
		// isLoginPageShown is null until both pages exist, so `== true` treats that as no rebuild.
		try {
			// rebuild the pages when the user logged in while the login page was shown
			if ((vb.viewPager.adapter as MainPagerAdapter).isLoginPageShown == true && viewModel.isLoggedIn) setupViewPager()
		}
		catch (e: Exception) {
			e.printStackTrace()
		}
	}
}
