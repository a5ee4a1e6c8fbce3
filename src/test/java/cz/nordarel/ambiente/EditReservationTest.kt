/*
 * Walks the edit path for an existing reservation against StubServer. It opens Edit reservation
 * from the My reservations menu and then from the venue detail. It checks that ReservationActivity
 * starts prefilled with 2 people, the old date and 19:00. After the party is changed to 4 and
 * confirmed, the account must hold one reservation with a new id, 4 people, the same start and the
 * occasion detail.
 */
package cz.nordarel.ambiente

import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import cz.lataupe.ambiente.R
import cz.nordarel.ambiente.NewReservationTest.Companion.idle
import cz.nordarel.ambiente.NewReservationTest.Companion.picker
import cz.nordarel.ambiente.NewReservationTest.Companion.row
import cz.nordarel.ambiente.NewReservationTest.Companion.tap
import cz.nordarel.ambiente.NewReservationTest.Companion.text
import cz.nordarel.ambiente.core.BaseApplication
import cz.nordarel.ambiente.core.ViewUtils
import cz.nordarel.ambiente.ui.dialogs.DialogActivity
import cz.nordarel.ambiente.ui.main.MainActivity
import cz.nordarel.ambiente.ui.places.detail.PlaceDetailActivity
import cz.nordarel.ambiente.ui.reservations.MyReservationsFragment
import cz.nordarel.ambiente.ui.reservations.flow.ReservationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class EditReservationTest : AppTest() {

	/**
	 * An item counts as selected when its text view uses the bold default typeface; the helper
	 * returns the texts of those items.
	 */
	private fun List<View>.active() = filter { it.findViewById<TextView>(R.id.text).typeface == Typeface.DEFAULT_BOLD }.map { it.text() }

	@Test
	fun editOpensPrefilledBooksTheNewOneAndCancelsTheOld() {
		val dataManager = BaseApplication.instance.dataManager
		val old = dataManager.login("jana@example.com", "heslo123").blockingGet().reservations.single()
		dataManager.getPlaces().blockingGet()
		// My reservations: edit opens the venue's detail
		val main = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
		val my = main.supportFragmentManager.fragments.filterIsInstance<MyReservationsFragment>().first()
		// Waits until the recycler shows a row with an edit button, because the reservations
		// arrive asynchronously.
		waitFor { rows(my.view!!.findViewById(R.id.recycler)).any { it.findViewById<View>(R.id.edit_button) != null } }
		assertEquals("Edit reservation", pickFromMenu(my.view!!.findViewById(R.id.edit_button), 0).first())
		// Robolectric records started activities instead of launching them, so each next screen is
		// built by hand from the captured intent.
		val detailIntent = shadowOf(main).nextStartedActivity
		assertEquals(PlaceDetailActivity::class.java.name, detailIntent.component!!.className)
		// the detail's reservation card: edit opens the flow
		val detail = Robolectric.buildActivity(PlaceDetailActivity::class.java, detailIntent).setup().visible().get().idle()
		// Lays out the detail window so its edit button is measured before it is clicked.
		layout(detail.window.decorView)
		assertEquals("Edit reservation", pickFromMenu(detail.findViewById(R.id.edit_button), 0).first())
		val flowIntent = shadowOf(detail).nextStartedActivity
		assertEquals(ReservationActivity::class.java.name, flowIntent.component!!.className)
		val activity = Robolectric.buildActivity(ReservationActivity::class.java, flowIntent).setup().get().also { idle() }
		assertEquals(listOf("2"), activity.picker(R.id.persons_count_picker).active())
		assertEquals(listOf(ViewUtils.formatDate(old.startAt)), activity.picker(R.id.date_picker).active())
		assertEquals(listOf("19:00"), activity.picker(R.id.time_picker).active())
		activity.tap(R.id.persons_count_picker, "4")
		activity.findViewById<View>(R.id.continue_button).performClick()
		idle()
		val occasion = row(activity.findViewById(R.id.recycler), "Occasion")
		assertTrue(occasion.findViewById<SwitchCompat>(R.id.switcher).isChecked)
		assertEquals(listOf("Výročí"), occasion.picker(R.id.recycler).active())

		activity.findViewById<View>(R.id.continue_button).performClick()
		// On success the flow finishes and starts DialogActivity; that start is read from the
		// shadow once the activity is finishing.
		waitFor { activity.isFinishing }
		assertEquals(DialogActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
		// Waits until the account again holds exactly one reservation, which the checks below
		// require to be the new booking.
		waitFor { dataManager.getUser().blockingGet().reservations.size == 1 }
		val now = dataManager.getUser().blockingGet().reservations.single()
		assertNotEquals(old.id, now.id)
		assertEquals(4, now.people)
		// The start time must carry over, because only the party size was changed.
		assertEquals(old.startAt, now.startAt)
		assertEquals(mapOf("occasion" to listOf("Výročí")), now.details)
	}
}
