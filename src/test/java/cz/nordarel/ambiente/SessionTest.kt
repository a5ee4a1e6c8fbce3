/*
 * Checks how the app reacts when the session or the app version is no longer accepted. startMain()
 * turns the tutorial off through the data manager before building MainActivity. app is the shadow
 * of the application, where starts made outside an activity are recorded.
 */
package cz.nordarel.ambiente

import android.content.Intent
import android.widget.TextView
import cz.lataupe.ambiente.R
import cz.nordarel.ambiente.core.BaseApplication
import cz.nordarel.ambiente.core.UserSession
import cz.nordarel.ambiente.data.api.model.response.UserRs
import cz.nordarel.ambiente.ui.main.MainActivity
import cz.nordarel.ambiente.ui.other.UpgradeAppActivity
import cz.nordarel.ambiente.ui.reservations.MyReservationsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer
import java.util.concurrent.TimeUnit

class SessionTest : AppTest() {

	private val app get() = shadowOf(RuntimeEnvironment.getApplication())

	private fun startMain() = BaseApplication.instance.dataManager.setShowTutorial(false).let {
		Robolectric.buildActivity(MainActivity::class.java).setup().visible().get().idle()
	}

	@Test
	fun anExpiredSessionLogsOutAndRestartsTheMainScreen() {
		// A user whose token the server rejects; loading My reservations is what runs into the
		// expiry.
		UserSession.user = UserRs(email = "jana@example.com", authToken = "expired")
		startMain().screen<MyReservationsFragment>()
		waitFor { app.peekNextStartedActivity() != null }
		val restart = app.nextStartedActivity
		assertEquals(MainActivity::class.java.name, restart.component!!.className)
		// Only these two flags are masked out and compared, so any other flags on the restart
		// intent do not affect the check.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK, restart.flags and (Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK))
		assertNull(UserSession.user)
	}

	@Test
	fun signedOutRequestsForTheUserAndSlotsEndInAnError() {
		val dataManager = BaseApplication.instance.dataManager
		// With no signed-in user, both calls end in IllegalStateException.
		dataManager.getUser().test().awaitDone(2, TimeUnit.SECONDS).assertError(IllegalStateException::class.java)
		dataManager.getSlots("u-lipy").test().awaitDone(2, TimeUnit.SECONDS).assertError(IllegalStateException::class.java)
	}

	@Test
	fun anOutdatedAppOpensTheUpgradeScreen() {
		// The server demands version 67 or newer, which makes the start check open
		// UpgradeAppActivity.
		StubServer.setMinimumVersion(67)
		startMain()
		waitFor { app.peekNextStartedActivity()?.component?.className == UpgradeAppActivity::class.java.name }
		val upgrade = Robolectric.buildActivity(UpgradeAppActivity::class.java, app.nextStartedActivity).setup().get()
		assertEquals("This version of the app is no longer supported. The new version is already installed, please open it.",
			upgrade.findViewById<TextView>(R.id.message).text.toString())
		val open = upgrade.findViewById<TextView>(R.id.open_app)
		assertEquals("Open the app", open.text.toString())
		open.performClick()
		// The open button starts MainActivity.
		assertEquals(MainActivity::class.java.name, shadowOf(upgrade).nextStartedActivity.component!!.className)
	}
}
