/*
 * Covers the first start. While the showTutorial preference is set, MainActivity opens the
 * tutorial; the tests also check the tutorial's pages, its button and its login item. startMain()
 * builds MainActivity, lays it out and waits for the venue list, so every test reads a loaded
 * screen. myPage() returns the My tab's page, which depends on login: LoginFragment when signed
 * out, MyReservationsFragment when signed in.
 */
package cz.nordarel.ambiente

import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import cz.lataupe.ambiente.R
import cz.nordarel.ambiente.core.BaseApplication
import cz.nordarel.ambiente.ui.authentication.AuthActivity
import cz.nordarel.ambiente.ui.authentication.login.LoginFragment
import cz.nordarel.ambiente.ui.main.MainActivity
import cz.nordarel.ambiente.ui.reservations.MyReservationsFragment
import cz.nordarel.ambiente.ui.tutorial.TutorialActivity
import cz.nordarel.ambiente.view.MainTabLayout
import io.liveui.lib.LiveUi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class StartAndTutorialTest : AppTest() {

	private val prefs get() = BaseApplication.instance.preferences

	private fun startMain() = Robolectric.buildActivity(MainActivity::class.java).setup().get().also {
		layout(it.window.decorView)
		waitFor { (it.findViewById<RecyclerView>(R.id.recycler).adapter?.itemCount ?: 0) > 0 }
	}

	/**
	 * Any fragment other than the venue list counts as the My page.
	 */
	private fun myPage(activity: FragmentActivity) = activity.supportFragmentManager.fragments.first { it !is cz.nordarel.ambiente.ui.places.PlacesListFragment }

	@Test
	fun firstStartOpensTutorialAndShowsVenuesAndMyTabs() {
		prefs.showTutorial = true
		val main = startMain()
		assertNotNull(BaseApplication.instance.dataManager)
		assertEquals("Venues", LiveUi.getString(R.string.root_restaurations_btn).toString())
		// With the preference set, MainActivity starts the tutorial on launch.
		assertEquals(TutorialActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
		val tabs = main.findViewById<MainTabLayout>(R.id.tab_layout)
		assertEquals(listOf("Venues", "My"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.text).text.toString() })
		assertTrue(myPage(main) is LoginFragment)

		// After logging in and clearing the preference, the next start opens no tutorial and the
		// My page shows reservations.
		BaseApplication.instance.dataManager.login("john@example.com", "password1").blockingGet()
		prefs.showTutorial = false
		val again = startMain()
		assertNull(shadowOf(again).nextStartedActivity)
		assertTrue(myPage(again) is MyReservationsFragment)
	}

	@Test
	fun tutorialPagesFollowTheButtonWhichClosesItForGood() {
		// The ids in ResourceIds must equal the app's own R ids for these views.
		assertEquals(ResourceIds.Id.button, R.id.button)
		assertEquals(ResourceIds.Id.view_pager, R.id.view_pager)
		prefs.showTutorial = true
		val controller = Robolectric.buildActivity(TutorialActivity::class.java).setup()
		val tutorial = controller.get()
		val pager = tutorial.findViewById<ViewPager>(R.id.view_pager)
		val button = tutorial.findViewById<Button>(R.id.button)
		val labels = mutableListOf<String>()
		val titles = mutableSetOf<String>()
		// On each of the four pages every pager child is read, including neighbouring pages the
		// pager keeps; the set drops the repeats, leaving four distinct titles.
		for (page in 0 until 4) {
			pager.currentItem = page
			layout(tutorial.window.decorView)
			labels += button.text.toString()
			for (i in 0 until pager.childCount) {
				titles += pager.getChildAt(i).findViewById<TextView>(R.id.text).text.toString()
				assertNotNull(pager.getChildAt(i).findViewById<ImageView>(R.id.image).drawable)
			}
		}
		// The button reads Next until the last page, where it reads Get started.
		assertEquals(listOf("Next", "Next", "Next", "Get started"), labels)
		assertEquals(4, titles.size)
		assertTrue(titles.any { it.startsWith("Book a table") })

		// On the last page the click finishes the tutorial. After destroy the preference is false,
		// so a new main start opens no tutorial.
		button.performClick()
		assertTrue(tutorial.isFinishing)
		controller.destroy()
		assertEquals(false, prefs.showTutorial)
		assertNull(shadowOf(startMain()).nextStartedActivity)
	}

	@Test
	fun toolbarLoginItemOpensLogin() {
		val tutorial = Robolectric.buildActivity(TutorialActivity::class.java).setup().get()
		val login = tutorial.findViewById<TextView>(R.id.login_button)
		assertEquals("Log in", login.text.toString())
		// The login item opens AuthActivity on LoginFragment and closes the tutorial.
		login.performClick()
		val next = shadowOf(tutorial).nextStartedActivity
		assertEquals(AuthActivity::class.java.name, next.component!!.className)
		assertEquals(LoginFragment::class.java, next.getSerializableExtra("key_extra_class"))
		assertTrue(tutorial.isFinishing)
	}
}
