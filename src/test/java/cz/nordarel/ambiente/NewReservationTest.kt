/*
 * Walks the two-step reservation flow of ReservationActivity. Step 1 picks party size, day and
 * time from horizontal pickers and a calendar dialog; step 2 sets the stay time, the extras and a
 * note; continue then books. Companion helpers log in, load the venues and launch the activity.
 * They also force horizontal RecyclerViews to lay out wide enough that every item becomes a child
 * view, and find rows or picker items by their text. Nearly every click is followed by idle(), so
 * posted work and layout run before the next lookup. Outcomes are read from the next started
 * activity and from the reservations the data manager fetches back from StubServer.
 */
package cz.nordarel.ambiente

import android.app.Dialog
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import cz.lataupe.ambiente.R
import cz.nordarel.ambiente.core.BaseApplication
import cz.nordarel.ambiente.core.ReservationStatus
import cz.nordarel.ambiente.ui.dialogs.DialogActivity
import cz.nordarel.ambiente.ui.reservations.flow.ReservationActivity
import com.applandeo.materialcalendarview.CalendarView
import com.applandeo.materialcalendarview.utils.CalendarProperties
import cz.nordarel.ambiente.core.ViewUtils
import cz.nordarel.ambiente.core.toRequestDateFormat
import cz.nordarel.ambiente.data.api.model.request.ReservationRq
import cz.nordarel.ambiente.data.api.model.response.PlacesRs
import cz.nordarel.ambiente.ui.dialogs.StateDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.Calendar

class NewReservationTest : AppTest() {

	companion object {
		/**
		 * Runs the main-looper tasks that fall due within the next 50 ms, so posted clicks, binds
		 * and layouts finish before the test reads views.
		 */
		fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

		/** Logged in with the venues loaded, the flow opened the way the venue detail opens it. */
		fun open(placeId: String, reservationId: String = ""): ReservationActivity {
			val dataManager = BaseApplication.instance.dataManager
			dataManager.login("jana@example.com", "heslo123").blockingGet()
			// Loading the venues fills the cache that the flow reads; getCachedData later reads
			// the same cache.
			dataManager.getPlaces().blockingGet()
			return launch(placeId, reservationId)
		}

		fun launch(placeId: String, reservationId: String = ""): ReservationActivity {
			// reservationId defaults to empty, and every test here leaves it that way for a new
			// booking.
			val intent = ReservationActivity.newIntent(RuntimeEnvironment.getApplication(), placeId, 10001, reservationId)
			// idle() after setup lets step 1's posted work finish before the test looks up
			// pickers.
			return Robolectric.buildActivity(ReservationActivity::class.java, intent).setup().get().also { idle() }
		}

		/** The rows of a horizontal picker, laid out wide enough to hold all of them. */
		fun View.picker(id: Int): List<View> {
			val recycler = findViewById<RecyclerView>(id)
			// A RecyclerView only creates views for items that fit, so an exact 20000 px width
			// makes it bind every item of a horizontal list; the height is capped at 2000 px.
			recycler.measure(View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST))
			recycler.layout(0, 0, recycler.measuredWidth, recycler.measuredHeight)
			// Only attached children are returned, so items lying beyond 20000 px would be
			// missing.
			return (0 until recycler.childCount).map { recycler.getChildAt(it) }
		}

		/**
		 * Searches the whole window, so the id must belong to a single visible view.
		 */
		fun ReservationActivity.picker(id: Int) = window.decorView.picker(id)

		fun List<View>.texts() = map { it.findViewById<TextView>(R.id.text).text.toString() }

		fun View.text() = findViewById<TextView>(R.id.text).text.toString()

		/**
		 * Safe calls skip rows without a text view; first throws when no row carries the text.
		 */
		fun row(recycler: RecyclerView, text: String) = rows(recycler).first { it.findViewById<TextView?>(R.id.text)?.text?.toString() == text }

		fun ReservationActivity.switchOn(text: String) {
			// The tests use this switch click to turn an addition on in step 2.
			row(findViewById(R.id.recycler), text).findViewById<SwitchCompat>(R.id.switcher).performClick()
			idle()
		}

		/** Taps the day strip's calendar button and returns the calendar dialog it opens. */
		fun ReservationActivity.openCalendar(): Dialog {
			// Item 0 of the day strip opens the calendar and, after a pick, shows the chosen date.
			// The day chips follow it, which is why tests drop(1).
			picker(R.id.date_picker)[0].performClick()
			val step1 = supportFragmentManager.findFragmentById(R.id.fragment_container)!!
			// The dialog is added to step 1's child fragment manager asynchronously, so the test
			// waits for its tag.
			waitFor { step1.childFragmentManager.findFragmentByTag("DatePickerDialog") != null }
			return (step1.childFragmentManager.findFragmentByTag("DatePickerDialog") as DialogFragment).dialog!!
		}

		/** Picks the day twelve days ahead in the calendar dialog; the day strip then leads with it. */
		fun ReservationActivity.pickLaterDay() {
			val calendar = openCalendar()
			val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 12) }
			// Moves the calendar to the local day twelve days from now before confirming.
			calendar.findViewById<CalendarView>(R.id.picker).setDate(day)
			calendar.findViewById<View>(R.id.confirm_button).performClick()
			idle()
			// After the confirm, item 0 of the strip shows that day formatted by ViewUtils.
			assertEquals(ViewUtils.formatDate(day), picker(R.id.date_picker)[0].text())
		}

		fun ReservationActivity.tap(id: Int, text: String) {
			// Clicks the first laid-out item whose text matches exactly; first throws when the
			// item is absent, such as a time the venue does not offer.
			picker(id).first { it.findViewById<TextView>(R.id.text).text.toString() == text }.performClick()
			idle()
		}
	}

	@Test
	fun newReservationIsBookedAndConfirmed() {
		val activity = open("u-lipy")
		// The party-size picker offers 1 to 12 as plain numbers.
		assertEquals((1..12).map { "$it" }, activity.picker(R.id.persons_count_picker).texts())
		activity.tap(R.id.persons_count_picker, "2")
		// Index 2 is the second day chip, since index 0 is the calendar item.
		activity.picker(R.id.date_picker)[2].performClick()
		idle()
		val times = activity.picker(R.id.time_picker).texts()
		// The earliest time offered at this venue is 11:00.
		assertEquals("11:00", times[0])
		activity.tap(R.id.time_picker, "12:30")
		assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.continue_button).visibility)
		activity.findViewById<View>(R.id.continue_button).performClick()
		idle()

		val step2 = activity.findViewById<RecyclerView>(R.id.recycler)
		var rows = rows(step2)
		// The first row is the stay time. Setting progress in code calls the seek bar's listener
		// with fromUser set to false.
		rows[0].findViewById<SeekBar>(R.id.seek_bar).progress = 1
		activity.switchOn("Flowers")
		activity.switchOn("Pram")
		// The flower options form a horizontal picker nested inside the row, so they are laid out
		// with the same wide measure.
		row(step2, "Flowers").picker(R.id.recycler).first { it.text() == "Růže" }.performClick()
		idle()
		// The last row is the note row; tapping it opens AddNoteDialog in step 2's child fragment
		// manager.
		rows(step2).last().performClick()
		idle()
		val note = activity.supportFragmentManager.findFragmentById(R.id.fragment_container)!!.childFragmentManager.findFragmentByTag("AddNoteDialog") as DialogFragment
		note.dialog!!.findViewById<EditText>(R.id.text).setText("U okna")
		note.dialog!!.findViewById<View>(R.id.add_button).performClick()
		idle()
		assertEquals("U okna", rows(step2).last().text())
		activity.findViewById<View>(R.id.continue_button).performClick()
		waitFor { activity.isFinishing }
		// On success the flow starts DialogActivity with ReservationStatus.SUCCESS under
		// key_state_extra, then finishes.
		val result = shadowOf(activity).nextStartedActivity
		assertEquals(DialogActivity::class.java.name, result.component!!.className)
		assertEquals(ReservationStatus.SUCCESS, result.getSerializableExtra("key_state_extra"))
		// The booking is read back from the server through getUser; last() takes the newest as the
		// last one listed.
		val booked = BaseApplication.instance.dataManager.getUser().blockingGet().reservations.last()
		assertEquals(2, booked.people)
		assertTrue(booked.startAt.contains("T12:30:00"))
		// Details are keyed by field name: the chosen flower, an empty list for the switched-on
		// pram, and the note. Because the maps must be equal, no other field may appear.
		assertEquals(mapOf("flower" to listOf("Růže"), "stroller" to emptyList<String>(), "sharedNote" to listOf("U okna")), booked.details)
	}

	@Test
	fun closedDaysAreNotOfferedAndTheCalendarDisablesThem() {
		val activity = open("kavarna-na-nabrezi")
		activity.tap(R.id.persons_count_picker, "2")
		// the café is closed on Sundays: the first one after tomorrow lies inside its booking window
		val sunday = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 2); while (get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) add(Calendar.DAY_OF_YEAR, 1) }
		// The date starts two days ahead and steps forward to the first Sunday, 2 to 8 days from
		// today; drop(1) skips the calendar item, and the strip must hold no chip for that day.
		assertFalse(ViewUtils.formatDate(sunday) in activity.picker(R.id.date_picker).drop(1).texts())
		val picker = activity.openCalendar().findViewById<CalendarView>(R.id.picker)
		// CalendarView keeps its disabled days in the private calendarProperties field, which is
		// read here by reflection.
		val properties = CalendarView::class.java.getDeclaredField("calendarProperties").apply { isAccessible = true }.get(picker) as CalendarProperties
		assertTrue(properties.disabledDays.any { ViewUtils.isSameDay(it, sunday) })
	}

	@Test
	fun dayStripReachesTheLastDayWithSlotsPastClosedDays() {
		val activity = open("kavarna-na-nabrezi")
		activity.tap(R.id.persons_count_picker, "2")
		val places: PlacesRs = BaseApplication.instance.dataManager.getCachedData(PlacesRs::class)!!
		val days = places.first { it.id == "kavarna-na-nabrezi" }.availableReservationSlots.keys
		val strip = activity.picker(R.id.date_picker).drop(1)
		// The strip must hold one chip per key of the venue's slot map and end with the latest of
		// those days.
		assertEquals(days.size, strip.size)
		assertEquals(ViewUtils.formatDate(days.max()), strip.last().text())
	}

	@Test
	fun venuesAndReservationsKeepTheirCollectionsThroughAParcel() {
		// Writes the object into a Parcel, rewinds to position 0 and reads it back, so
		// writeToParcel and the class's creator are exercised together; recycle then hands the
		// Parcel back to its pool.
		fun <T : Parcelable> T.throughParcel(): T = Parcel.obtain().run {
			writeParcelable(this@throughParcel, 0)
			setDataPosition(0)
			readParcelable<T>(javaClass.classLoader)!!.also { recycle() }
		}
		val dataManager = BaseApplication.instance.dataManager
		dataManager.login("jana@example.com", "heslo123").blockingGet()
		val places = dataManager.getPlaces().blockingGet()
		val place = places.first { it.id == "u-lipy" }
		val copy = places.throughParcel().first { it.id == "u-lipy" }
		assertEquals(place.availableReservationSlots, copy.availableReservationSlots)
		assertEquals(place.availableReservationSlots.daysWithReservationSlots, copy.availableReservationSlots.daysWithReservationSlots)
		// daysWithReservationSlots is also sent through a parcel on its own, not only inside a
		// venue.
		assertEquals(place.availableReservationSlots.daysWithReservationSlots, place.availableReservationSlots.daysWithReservationSlots.throughParcel())
		assertEquals(place.fields.fields, copy.fields.fields)
		val startAt = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 1); set(Calendar.HOUR_OF_DAY, 12); set(Calendar.MINUTE, 0) }
		// fields["flower"] sets a detail that must come back in the reservation's details map
		// after the parcel round trip.
		dataManager.postReservation(ReservationRq().apply { venueId = "u-lipy"; people = 2; this.startAt = startAt.time.toRequestDateFormat(); fields["flower"] = listOf("Růže") }).blockingGet()
		val reservation = dataManager.getUser().blockingGet().reservations.last()
		assertEquals(mapOf("flower" to listOf("Růže")), reservation.throughParcel().details)
	}

	@Test
	fun calendarOffersTheLaterDays() {
		val activity = open("u-lipy")
		activity.tap(R.id.persons_count_picker, "3")
		activity.pickLaterDay()
		// 11:00 must be offered on the later day; picking it shows the continue button.
		activity.tap(R.id.time_picker, "11:00")
		assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.continue_button).visibility)
	}

	@Test
	fun theCalendarFillsTheStepsNewViewAfterItIsRecreated() {
		val activity = open("u-lipy")
		activity.tap(R.id.persons_count_picker, "3")
		// The calendar is opened and cancelled once before the step's view is recreated, so the
		// later pick goes to a calendar that was first set up with the old view.
		activity.openCalendar().findViewById<View>(R.id.cancel_button).performClick()
		idle()
		// the step's view is destroyed and made anew while the fragment lives on
		val step1 = activity.supportFragmentManager.findFragmentById(R.id.fragment_container)!!
		activity.supportFragmentManager.beginTransaction().detach(step1).commitNow()
		activity.supportFragmentManager.beginTransaction().attach(step1).commitNow()
		activity.pickLaterDay()
		// Times in the picker show that the pick reached the recreated step's time picker.
		assertTrue(activity.picker(R.id.time_picker).isNotEmpty())
	}

	@Test
	fun serverRefusalShowsItsMessageAndKeepsTheFlow() {
		val activity = open("u-lipy")
		activity.tap(R.id.persons_count_picker, "2")
		// The first day chip reads "Tomorrow".
		activity.tap(R.id.date_picker, "Tomorrow")
		activity.tap(R.id.time_picker, "13:00")
		activity.findViewById<View>(R.id.continue_button).performClick()
		idle()
		// meanwhile both tables of that slot are taken
		val taken = ReservationRq().apply {
			venueId = "u-lipy"
			people = 2
			startAt = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 1); set(Calendar.HOUR_OF_DAY, 13); set(Calendar.MINUTE, 0) }.time.toRequestDateFormat()
		}
		// Booked through the data manager, so the activity still holds the time it picked before.
		repeat(2) { BaseApplication.instance.dataManager.postReservation(taken).blockingGet() }
		activity.findViewById<View>(R.id.continue_button).performClick()
		// The refusal appears as a StateDialog among the activity's own fragments, carrying the
		// server's message.
		waitFor { activity.supportFragmentManager.fragments.any { it is StateDialog } }
		val error = activity.supportFragmentManager.fragments.first { it is StateDialog } as DialogFragment
		assertEquals("This time is no longer available.", error.dialog!!.findViewById<TextView>(R.id.text).text.toString())
		assertFalse(activity.isFinishing)
	}

	@Test
	fun stepTwoOffersOnlyTheVenuesFields() {
		// Picks one person, then tries the day chips in order until one offers a time, and
		// continues to step 2.
		fun stepTwo(activity: ReservationActivity): List<View> {
			activity.tap(R.id.persons_count_picker, "1")
			for (chip in activity.picker(R.id.date_picker).drop(1)) {
				chip.performClick()
				idle()
				// When a day has no times, firstOrNull gives null and the elvis goes on to the
				// next chip; otherwise the first time is clicked and the loop breaks. If no day
				// has times, continue is still clicked.
				activity.picker(R.id.time_picker).firstOrNull()?.performClick() ?: continue
				break
			}
			idle()
			activity.findViewById<View>(R.id.continue_button).performClick()
			idle()
			return rows(activity.findViewById(R.id.recycler))
		}
		// the pub has no extras: the stay time and the note only
		val pub = stepTwo(open("pivnice-pod-vezi"))
		assertEquals(2, pub.size)
		// The seek bar's max of 2 equals the 3 h upper label minus the 1 h lower label.
		assertEquals(2, pub[0].findViewById<SeekBar>(R.id.seek_bar).max)
		assertEquals(listOf("1 h", "3 h"), listOf(R.id.stay_time_min, R.id.stay_time_max).map { pub[0].findViewById<TextView>(it).text.toString() })
		// a venue without a note field gets no note row
		val places: PlacesRs = BaseApplication.instance.dataManager.getCachedData(PlacesRs::class)!!
		// launch does not reload the venues, so removing sharedNote from the cached café changes
		// what the next flow reads.
		places.first { it.id == "kavarna-na-nabrezi" }.fields.removeAll { it.name == "sharedNote" }
		val cafe = stepTwo(launch("kavarna-na-nabrezi"))
		// drop(1) skips the stay-time row; only the café's three additions follow, with no note
		// row.
		assertEquals(listOf("Children's corner", "With a pet", "Occasion"), cafe.drop(1).map { it.text() })
	}

	/** People, tomorrow at 13:00 and continue: the additions' list of step 2. */
	private fun stepTwoOf(activity: ReservationActivity): RecyclerView {
		activity.tap(R.id.persons_count_picker, "2")
		activity.tap(R.id.date_picker, "Tomorrow")
		activity.tap(R.id.time_picker, "13:00")
		activity.findViewById<View>(R.id.continue_button).performClick()
		idle()
		return activity.findViewById(R.id.recycler)
	}

	/** Lays the list out [height] px tall, scrolls it by [dy] a hundred px at a time and returns the rows shown. */
	private fun RecyclerView.scrolled(height: Int, dy: Int): List<View> {
		// An exact 1080 px width and the given height bind only the rows that fit, so scrolling
		// recycles the row views that leave the top.
		measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
		layout(0, 0, 1080, height)
		// Scrolls in 100 px steps and drops any remainder, so dy -550 scrolls -500.
		repeat(Math.abs(dy) / 100) { scrollBy(0, if (dy > 0) 100 else -100) }
		return (0 until childCount).map { getChildAt(it) }
	}

	/**
	 * Returns the first view whose text child matches; rows without a text child are skipped.
	 */
	private fun List<View>.named(text: String) = first { it.findViewById<TextView?>(R.id.text)?.text?.toString() == text }

	@Test
	fun aDayBookedOutMeanwhileOffersNoTimes() {
		val activity = open("pivnice-pod-vezi")
		activity.tap(R.id.persons_count_picker, "1")
		// Index 1 is the strip's first day, which still offers times.
		activity.picker(R.id.date_picker)[1].performClick()
		idle()
		assertTrue(activity.picker(R.id.time_picker).isNotEmpty())
		// meanwhile every free time of the strip's second day is booked; the calendar fetches the slots anew
		val dataManager = BaseApplication.instance.dataManager
		val pub = dataManager.getPlaces().blockingGet().first { it.id == "pivnice-pod-vezi" }
		// elementAt(1) of the date-sorted slot map is the strip's second day, the chip at index 2;
		// each of its free times gets a one-person booking.
		for (time in pub.availableReservationSlots.toSortedMap().values.elementAt(1)) {
			dataManager.postReservation(ReservationRq().apply { venueId = pub.id; people = 1; startAt = time }).blockingGet()
		}
		activity.openCalendar().findViewById<View>(R.id.cancel_button).performClick()
		activity.picker(R.id.date_picker)[2].performClick()
		idle()
		// After the refetch, the second day shows an empty time picker instead of its earlier
		// times.
		assertEquals(emptyList<String>(), activity.picker(R.id.time_picker).texts())
	}

	@Test
	fun theFirstAdditionKeepsItsTitleWhenScrolledBackTo() {
		val list = stepTwoOf(open("u-lipy"))
		list.scrolled(150, 800)
		// 800 px down and 500 px back leaves a net 300 px scroll, so Flowers is bound again into a
		// recycled view and must still show its parameters title.
		val flowers = list.scrolled(150, -500).named("Flowers")
		assertEquals(View.VISIBLE, flowers.findViewById<View>(R.id.addition_parameters_title).visibility)
	}

	@Test
	fun aValuePickedInAReusedRowIsStoredForItsOwnAddition() {
		val activity = open("u-lipy")
		val list = stepTwoOf(activity)
		// laid out tall, then short: scrolled down, the occasion takes the row the cake was shown in
		rows(list)
		val occasion = list.scrolled(300, 800).named("Occasion")
		occasion.findViewById<SwitchCompat>(R.id.switcher).performClick()
		idle()
		occasion.picker(R.id.recycler).first { it.text() == "Narozeniny" }.performClick()
		idle()
		activity.findViewById<View>(R.id.continue_button).performClick()
		waitFor { activity.isFinishing }
		val booked = BaseApplication.instance.dataManager.getUser().blockingGet().reservations.last()
		// The pick is stored under the occasion key, not under the key of the addition the reused
		// row showed before.
		assertEquals(listOf("Narozeniny"), booked.details["occasion"])
	}
}
