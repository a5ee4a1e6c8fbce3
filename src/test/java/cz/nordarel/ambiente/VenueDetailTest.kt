/*
 * Robolectric tests of the venue detail screen. Each test loads the venues through the shared data
 * manager and opens PlaceDetailActivity for one venue id. It then reads texts from the views,
 * clicks buttons, and checks the intents that the shadow activity records. Logging in before
 * open() makes the account's reservation appear as the first card. Stopping StubServer mid-test
 * makes the next request fail. The helpers must be used in order: open first, then cards, text and
 * cancelFirstCard on the activity it returns.
 */
package cz.nordarel.ambiente

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.rd.PageIndicatorView
import cz.lataupe.ambiente.R
import cz.nordarel.ambiente.core.BaseApplication
import cz.nordarel.ambiente.data.args.Label
import cz.nordarel.ambiente.ui.authentication.AuthActivity
import cz.nordarel.ambiente.ui.authentication.registration.RegistrationEmailFragment
import cz.nordarel.ambiente.ui.places.detail.PlaceDetailActivity
import cz.nordarel.ambiente.ui.places.detail.PlaceDetailFragment
import cz.nordarel.ambiente.ui.reservations.flow.ReservationActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer

class VenueDetailTest : AppTest() {

	/**
	 * A getter, so every access reads BaseApplication.instance at that moment rather than a value
	 * captured when the test object was made.
	 */
	private val dataManager get() = BaseApplication.instance.dataManager

	private fun open(venueId: String = "u-lipy"): PlaceDetailActivity {
		// Blocks until the venue list has loaded, so the activity is only created once the data is
		// in the data manager.
		dataManager.getPlaces().blockingGet()
		val intent = PlaceDetailActivity.newIntent(RuntimeEnvironment.getApplication(), Label(venueId))
		// setup() runs the lifecycle through resume, and visible() shows the window so its views
		// can be measured and clicked.
		return Robolectric.buildActivity(PlaceDetailActivity::class.java, intent).setup().visible().get().idle()
	}

	/** The pages of the cards pager, in the pager's order. */
	private fun cards(activity: Activity): List<View> {
		val pager = activity.findViewById<ViewPager>(R.id.view_pager)
		// By default the pager holds only the current page and its neighbour. From page 0 that
		// gives two children, so a third card would be missing. A limit of 5 keeps every card here
		// as a child.
		pager.offscreenPageLimit = 5
		// The limit is set before this layout pass, so the extra pages are in place before the
		// children are read below.
		layout(activity.window.decorView)
		return (0 until pager.childCount).map { pager.getChildAt(it) }
	}

	/**
	 * A missing id makes findViewById return null, so this throws instead of returning an empty
	 * string.
	 */
	private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

	private fun cancelFirstCard(activity: PlaceDetailActivity) {
		// Only reservation cards carry an edit button; the opening-hours cards do not.
		val card = cards(activity).first { it.findViewById<View>(R.id.edit_button) != null }
		// Picks the second menu entry, Cancel reservation, and checks that the menu offered both
		// entries in this order.
		assertEquals(listOf("Edit reservation", "Cancel reservation"), pickFromMenu(card.findViewById(R.id.edit_button), 1))
	}

	@Test
	fun detailShowsTheVenueAndStartsItsActions() {
		// Logged in, so the account's reservation at this venue shows as a card and the active
		// reserve button is offered.
		dataManager.login("jana@example.com", "heslo123").blockingGet()
		val activity = open()
		assertEquals("Czech cooking under an old linden tree.", text(activity.window.decorView, R.id.description))
		assertEquals("Lipová 12, Praha 2", text(activity.window.decorView, R.id.address))
		assertEquals("+420 222 100 001", text(activity.window.decorView, R.id.phone))

		val background = activity.findViewById<ViewPager>(R.id.bcg_view_pager)
		val indicator = activity.findViewById<PageIndicatorView>(R.id.page_indicator)
		assertEquals(3, background.adapter!!.count)
		assertEquals(3, indicator.count)
		// Only the background pager is moved here, so the indicator's new selection shows that it
		// follows the pager's page changes.
		background.currentItem = 2
		assertEquals(2, indicator.selection)

		// the user's reservation first, then the hours of the venue and of its terrace
		val cards = cards(activity)
		assertEquals(3, cards.size)
		assertEquals("2 people", text(cards[0], R.id.persons_count))
		assertEquals("19:00", text(cards[0], R.id.time))
		assertEquals("Restaurace U Lípy", text(cards[1], R.id.opening_hours_title))
		assertEquals("Terasa U Lípy", text(cards[2], R.id.opening_hours_title))
		// The open state depends on the clock when the test runs, so the expected colour is
		// derived from the same data rather than fixed.
		val opened = dataManager.getDetailData("u-lipy")!!.first.opening.isOpened
		val value = cards[1].findViewById<TextView>(R.id.opening_hours_value)
		assertEquals(activity.resources.getColor(if (opened) R.color.ambi_green else R.color.ambi_red), value.currentTextColor)
		val rows = cards[1].findViewById<ViewGroup>(R.id.opening_hours_container)
		assertEquals(3, rows.childCount)
		assertEquals("Mon–Sun", text(rows.getChildAt(0), R.id.day))
		assertEquals("11:00–22:00", text(rows.getChildAt(0), R.id.time))

		val shadow = shadowOf(activity)
		activity.findViewById<View>(R.id.phone).performClick()
		// Tapping the phone number starts an activity whose data is a tel: URI with the number as
		// shown.
		assertEquals("tel:+420 222 100 001", shadow.nextStartedActivity.data.toString())
		activity.findViewById<View>(R.id.navigation_button).performClick()
		assertEquals("geo:50.0755, 14.4280?q=50.0755, 14.4280(Restaurace U Lípy)", shadow.nextStartedActivity.data.toString())
		activity.findViewById<View>(R.id.facebook_button).performClick()
		// no Facebook app here: the venue's own page
		assertEquals("https://facebook.example/u-lipy", shadow.nextStartedActivity.data.toString())
		activity.findViewById<View>(R.id.instagram_button).performClick()
		assertEquals("https://instagram.example/u-lipy", shadow.nextStartedActivity.data.toString())

		assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.reservation_button).visibility)
		assertEquals(View.GONE, activity.findViewById<View>(R.id.reservation_button_inactive).visibility)
		activity.findViewById<View>(R.id.reservation_button).performClick()
		val reserve = shadow.nextStartedActivity
		assertEquals(ReservationActivity::class.java.name, reserve.component!!.className)
		// The venue travels to the reservation flow as a Label extra under key_parcelable_data.
		assertEquals("u-lipy", reserve.getParcelableExtra<Label>("key_parcelable_data")!!.value)
	}

	@Test
	fun reservingLoggedOutRegistersFirstThenOpensTheReservation() {
		// Not logged in, so the reserve button goes through registration first.
		val activity = open("kavarna-na-nabrezi")
		// no reservations, a single unnamed hours card
		assertEquals(1, cards(activity).size)
		activity.findViewById<View>(R.id.reservation_button).performClick()
		val shadow = shadowOf(activity)
		// Registration is started for a result, which is why it is read from
		// nextStartedActivityForResult.
		val registration = shadow.nextStartedActivityForResult.intent
		assertEquals(AuthActivity::class.java.name, registration.component!!.className)
		assertEquals(RegistrationEmailFragment::class.java, registration.getSerializableExtra("key_extra_class"))
		assertEquals("kavarna-na-nabrezi", registration.getParcelableExtra<Label>("key_parcelable_data")!!.value)

		// registration finishes and hands the venue back
		shadow.receiveResult(registration, Activity.RESULT_OK, Intent().putExtra("key_parcelable_data", Label("kavarna-na-nabrezi")))
		activity.idle()
		// The reservation flow is also started for a result, and only after that result arrives.
		val reserve = shadow.nextStartedActivityForResult.intent
		assertEquals(ReservationActivity::class.java.name, reserve.component!!.className)
		assertEquals("kavarna-na-nabrezi", reserve.getParcelableExtra<Label>("key_parcelable_data")!!.value)
	}

	@Test
	fun cancellingFromTheDetailRemovesTheCard() {
		dataManager.login("jana@example.com", "heslo123").blockingGet()
		val activity = open()
		cancelFirstCard(activity)
		// Waits for the reservation card to go, which leaves the two opening-hours cards.
		waitFor { cards(activity).size == 2 }
		assertEquals(0, dataManager.getUser().blockingGet().reservations.size)
	}

	@Test
	fun aFailedCancelShowsTheErrorAndKeepsTheCard() {
		dataManager.login("jana@example.com", "heslo123").blockingGet()
		val activity = open()
		// Stopped after the screen has loaded, so only the cancel request fails.
		StubServer.stop()
		cancelFirstCard(activity)
		// The error dialog is shown in the detail fragment's child fragment manager under the tag
		// ErrorDialog, so it is looked up there.
		val fragment = activity.supportFragmentManager.fragments.filterIsInstance<PlaceDetailFragment>().first()
		waitFor { fragment.childFragmentManager.findFragmentByTag("ErrorDialog") != null }
		// The reservation card is still there next to the two hours cards.
		assertEquals(3, cards(activity).size)
	}
}
