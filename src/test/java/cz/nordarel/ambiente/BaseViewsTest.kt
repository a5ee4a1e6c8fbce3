/*
 * Checks the error state that the My reservations tab shows through its BaseView. openMyTab logs
 * in, can clear the cache and stop the server so that loading fails, then starts MainActivity and
 * returns it with its MyReservationsFragment. One test retries a failed load twice and expects the
 * same child count. The other rebuilds the fragment's view with the server down and waits for the
 * retry button to show.
 */
package cz.nordarel.ambiente

import android.widget.TextView
import cz.lataupe.ambiente.R
import cz.nordarel.ambiente.core.BaseApplication
import cz.nordarel.ambiente.ui.main.MainActivity
import cz.nordarel.ambiente.ui.reservations.MyReservationsFragment
import cz.nordarel.ambiente.view.BaseView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import stubs.server.StubServer

/** The loading, empty and error states that every screen shows through its base view. */
class BaseViewsTest : AppTest() {

	private val dataManager get() = BaseApplication.instance.dataManager

	/** Opens the My tab logged in; with [offline] the server is gone before the tab loads. */
	private fun openMyTab(offline: Boolean = false): Pair<MainActivity, MyReservationsFragment> {
		dataManager.login("jana@example.com", "heslo123").blockingGet()
		if (offline) {
			// Clearing the cache leaves the tab nothing saved from the login, so it has to call
			// the stopped server.
			dataManager.clearCache()
			StubServer.stop()
		}
		val main = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get().idle()
		return main to main.supportFragmentManager.fragments.filterIsInstance<MyReservationsFragment>().first()
	}

	private fun MyReservationsFragment.baseView() = view!!.findViewById<BaseView>(R.id.base_view)

	@Test
	fun retryingAFailedLoadKeepsOneViewPerState() {
		val (_, my) = openMyTab(offline = true)
		waitFor { my.baseView().lastState() == BaseView.ViewState.ERROR_VIEW }
		val children = my.baseView().childCount
		repeat(2) {
			my.baseView().findViewById<TextView>(R.id.retry_button).performClick()
			waitFor { my.baseView().lastState() == BaseView.ViewState.ERROR_VIEW }
		}
		// Each retry passes through the states again; an equal child count means no state view was
		// added a second time.
		assertEquals(children, my.baseView().childCount)
	}

	@Test
	fun aPageWhoseViewWasMadeAgainShowsItsLoadError() {
		val (main, my) = openMyTab()
		StubServer.stop()
		// as a pager does with a page that leaves and comes back: the view is made again, the fragment lives on
		main.supportFragmentManager.beginTransaction().detach(my).commitNow()
		main.supportFragmentManager.beginTransaction().attach(my).commitNow()
		waitFor { my.view!!.findViewById<TextView>(R.id.retry_button)?.isShown == true }
	}
}
