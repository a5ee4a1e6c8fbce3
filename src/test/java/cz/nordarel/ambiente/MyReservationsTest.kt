/*
 * Checks the My tab of MainActivity: the notification-settings row, the profile header, and the
 * list of upcoming reservations, together with load errors, retry and cancelling. Each test first
 * logs in and books through the app's data manager against StubServer, blocking on every call. It
 * then opens the main activity and polls the RecyclerView with waitFor until the expected rows are
 * bound. Reservation rows are told apart from the other rows by their edit button. Stopping and
 * restarting StubServer makes requests fail on purpose.
 */
package cz.nordarel.ambiente

import android.app.NotificationManager
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cz.lataupe.ambiente.R
import cz.nordarel.ambiente.core.BaseApplication
import cz.nordarel.ambiente.data.api.model.request.ReservationRq
import cz.nordarel.ambiente.ui.main.MainActivity
import cz.nordarel.ambiente.ui.reservations.MyReservationsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer
import java.net.URI
import java.text.SimpleDateFormat
import java.util.Calendar

class MyReservationsTest : AppTest() {

	/**
	 * A getter, so each use reads the data manager of the current BaseApplication instance rather
	 * than one captured when the test object was built.
	 */
	private val dataManager get() = BaseApplication.instance.dataManager

	/**
	 * Formats tomorrow at hour:00:00 local time as ISO-8601 with a zone offset; hour 13 ends in
	 * T13:00:00 followed by an offset such as +01:00.
	 */
	private fun tomorrowAt(hour: Int): String = Calendar.getInstance().run {
		// add on DAY_OF_MONTH also rolls the month and year over, so on the last day of a month
		// this gives the 1st of the next month.
		add(Calendar.DAY_OF_MONTH, 1)
		set(Calendar.HOUR_OF_DAY, hour); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0)
		SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX").format(time)
	}

	/**
	 * Books the venue u-lipy and blocks until the server answers, returning the created
	 * reservation so callers can use its id.
	 */
	private fun reserve(people: Int, hour: Int) = dataManager.postReservation(ReservationRq().apply {
		venueId = "u-lipy"; this.people = people; startAt = tomorrowAt(hour)
	}).blockingGet()

	/**
	 * Pass false to open the tab without fetching the venues beforehand, as the failed-load test
	 * does while the server is down.
	 */
	private fun openMyTab(places: Boolean = true): MyReservationsFragment {
		// the venue list loads the venues that name the reservations
		if (places) dataManager.getPlaces().blockingGet()
		val activity = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get().idle()
		// Uses first() rather than single, taking the first MyReservationsFragment among the
		// top-level fragments.
		return activity.supportFragmentManager.fragments.filterIsInstance<MyReservationsFragment>().first()
	}

	private fun recycler(fragment: MyReservationsFragment) = fragment.view!!.findViewById<RecyclerView>(R.id.recycler)

	private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

	/**
	 * Only reservation rows carry an edit_button, so the settings, header and empty rows are
	 * dropped.
	 */
	private fun reservationRows(fragment: MyReservationsFragment) = rows(recycler(fragment)).filter { it.findViewById<View>(R.id.edit_button) != null }

	private fun deleteFirst(fragment: MyReservationsFragment) {
		// Passes the first reservation's edit button to pickFromMenu with index 1; the tests rely
		// on that choice cancelling the reservation.
		pickFromMenu(reservationRows(fragment).first().findViewById(R.id.edit_button), 1)
	}

	@Test
	fun myTabShowsTheProfileAndTheUpcomingReservations() {
		dataManager.login("jana@example.com", "heslo123").blockingGet()
		// The account already holds one confirmed reservation, which shows at 19:00 below; this
		// booking for 8 people at 12:00 stays pending.
		reserve(8, 12)
		// Cancelled right after it is booked, so it must not appear in the list.
		dataManager.cancelReservation(reserve(2, 13).id).blockingGet()
		// Notifications are turned off in Robolectric's NotificationManager shadow before the tab
		// opens; the first row asserted below is the notification-settings row.
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).setNotificationsEnabled(false)
		val fragment = openMyTab()
		// The list loads in the background, so the test waits until both reservation rows are
		// bound.
		waitFor { reservationRows(fragment).size == 2 }

		val rows = rows(recycler(fragment))
		// the notification-settings row, the header, then confirmed before pending; the cancelled one is left out
		assertEquals(4, rows.size)
		assertNotNull(rows[0].findViewById(R.id.settings_button))
		assertEquals("Jana Nováková", text(rows[1], R.id.name))
		assertEquals("+420 777 123 456", text(rows[1], R.id.phone))
		assertEquals("jana@example.com", text(rows[1], R.id.email))
		val (confirmed, pending) = reservationRows(fragment)
		assertEquals("Restaurace U Lípy", text(confirmed, R.id.place_name))
		assertEquals("19:00", text(confirmed, R.id.time))
		assertEquals("2 people", text(confirmed, R.id.persons_count))
		assertEquals("Confirmed", text(confirmed, R.id.status_text))
		// Only the confirmed reservation shows its edit button. The pending one has it GONE, yet
		// it still counts as a reservation row because the view exists.
		assertEquals(View.VISIBLE, confirmed.findViewById<View>(R.id.edit_button).visibility)
		assertEquals("12:00", text(pending, R.id.time))
		assertEquals("8 people", text(pending, R.id.persons_count))
		assertEquals("Waiting for confirmation", text(pending, R.id.status_text))
		assertEquals(View.GONE, pending.findViewById<View>(R.id.edit_button).visibility)
	}

	@Test
	fun noReservationsShowTheEmptyRow() {
		dataManager.login("john@example.com", "password1").blockingGet()
		val fragment = openMyTab()
		// Two rows with the header at index 0: the header and the empty row. No settings row comes
		// first here, unlike in the test that turns notifications off.
		waitFor { rows(recycler(fragment)).size == 2 }
		val rows = rows(recycler(fragment))
		assertEquals("John Smith", text(rows[0], R.id.name))
		assertEquals(0, reservationRows(fragment).size)
	}

	@Test
	fun aFailedLoadShowsTheErrorAndRetryLoads() {
		dataManager.login("jana@example.com", "heslo123").blockingGet()
		// An empty cache and a stopped server make the tab's first load fail, so the retry button
		// appears.
		dataManager.clearCache()
		StubServer.stop()
		val fragment = openMyTab(false)
		// A lambda, so the view is looked up anew each time; findViewById can return null before
		// the error shows, which is why the wait uses ?.
		val retry = { fragment.view!!.findViewById<TextView>(R.id.retry_button) }
		waitFor { retry()?.isShown == true }
		// Restarts the server on the port of the URL in the ambiente.api.url system property.
		StubServer.start(URI(System.getProperty("ambiente.api.url")).port)
		dataManager.login("jana@example.com", "heslo123").blockingGet()
		// Retrying once the server is back must load the single reservation.
		retry().performClick()
		waitFor { reservationRows(fragment).size == 1 }
	}

	@Test
	fun cancellingRemovesTheReservation() {
		dataManager.login("jana@example.com", "heslo123").blockingGet()
		val fragment = openMyTab()
		waitFor { reservationRows(fragment).size == 1 }
		deleteFirst(fragment)
		// After the cancel, only the header and the empty row remain.
		waitFor { reservationRows(fragment).isEmpty() && rows(recycler(fragment)).size == 2 }
		// The server's copy of the user no longer lists any reservation.
		assertEquals(0, dataManager.getUser().blockingGet().reservations.size)
	}

	@Test
	fun aFailedCancelKeepsTheReservation() {
		dataManager.login("jana@example.com", "heslo123").blockingGet()
		val fragment = openMyTab()
		waitFor { reservationRows(fragment).size == 1 }
		// With the server stopped, the cancel request fails.
		StubServer.stop()
		deleteFirst(fragment)
		// the code reports a failed cancel with its message dialog
		waitFor { fragment.childFragmentManager.findFragmentByTag("SuccessDialog") != null }
		// The failed request leaves the reservation row in place.
		assertEquals(1, reservationRows(fragment).size)
	}
}
