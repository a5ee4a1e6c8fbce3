/*
 * Robolectric tests of the main venue list. They cover loading, the tag-chip filter, favourite
 * hearts, venues with no free time, pull to refresh, and server failures with retry. The
 * preferences outlive each activity, so restarting with start() shows what was saved. Each helper
 * waits until the recycler has items, because loading is asynchronous. The last tests stop or
 * alter StubServer to reach the error and empty paths.
 */
package cz.nordarel.ambiente

import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.gson.JsonArray
import cz.lataupe.ambiente.R
import cz.nordarel.ambiente.core.BaseApplication
import cz.nordarel.ambiente.data.api.model.Favorites
import cz.nordarel.ambiente.data.api.model.request.ReservationRq
import cz.nordarel.ambiente.ui.main.MainActivity
import cz.nordarel.ambiente.ui.places.adapters.PlaceAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer
import java.net.URI

class VenueListTest : AppTest() {

	private val prefs get() = BaseApplication.instance.preferences
	/**
	 * The expected order when no tag is chosen and no venue is a favourite.
	 */
	private val byName = listOf("Kavárna Na Nábřeží", "Pivnice Pod Věží", "Restaurace U Lípy")

	@Before
	fun freshPreferences() {
		// Preferences persist between tests, so each test starts with no tutorial, no chosen tag
		// and no favourites, whatever an earlier test saved.
		prefs.showTutorial = false
		prefs.sortingTag = null
		prefs.favoriteIds = Favorites()
	}

	/**
	 * Each call builds a new MainActivity on the same preferences, which is how the tests imitate
	 * a restart.
	 */
	private fun start() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

	private fun list(main: MainActivity) = main.findViewById<RecyclerView>(R.id.recycler).also { r -> waitFor { (r.adapter?.itemCount ?: 0) > 0 } }

	/**
	 * associateBy keeps insertion order, so the keys follow the row order. Two rows with one title
	 * would keep only the last.
	 */
	private fun places(main: MainActivity) = rows(list(main)).associateBy { it.findViewById<TextView>(R.id.title).text.toString() }

	private fun titles(main: MainActivity) = places(main).keys.toList()

	private fun chip(main: MainActivity, text: String) = rows(main.findViewById(R.id.horizontal_picker)).first { it.findViewById<TextView>(R.id.text).text == text }

	/**
	 * The drawable resource the heart icon was created from, as recorded by its Robolectric
	 * shadow.
	 */
	private fun heart(row: View) = shadowOf(row.findViewById<ImageView>(R.id.favorite_icon).drawable).createdFromResId

	@Test
	fun venuesLoadByNameAndTagChipFiltersAcrossRestarts() {
		val main = start()
		assertEquals(byName, titles(main))
		assertTrue(places(main).values.all { it.findViewById<View>(R.id.reserve_button).visibility == View.VISIBLE })
		val chips = rows(main.findViewById(R.id.horizontal_picker)).map { it.findViewById<TextView>(R.id.text).text.toString() }
		assertEquals(setOf("Czech cuisine", "Terrace", "Café", "Breakfast", "Kids", "Beer"), chips.toSet())

		// Picking a tag leaves only the venues with it: two of the three.
		chip(main, "Czech cuisine").performClick()
		waitFor { titles(main).size == 2 }
		assertEquals(listOf("Pivnice Pod Věží", "Restaurace U Lípy"), titles(main))

		// A fresh activity is still filtered, so the chosen tag was saved in the preferences.
		val again = start()
		assertEquals(listOf("Pivnice Pod Věží", "Restaurace U Lípy"), titles(again))
		val chosen = chip(again, "Czech cuisine")
		assertEquals(Typeface.DEFAULT_BOLD, chosen.findViewById<TextView>(R.id.text).typeface)
		// Clicking the chosen chip again clears the filter. All three venues return and the saved
		// tag becomes null.
		chosen.performClick()
		waitFor { titles(again).size == 3 }
		assertEquals(null, prefs.sortingTag)
	}

	@Test
	fun heartTogglesIsSavedAndReordersTheList() {
		val main = start()
		val lipy = places(main).getValue("Restaurace U Lípy")
		assertEquals(R.drawable.heart_inactive, heart(lipy))
		lipy.findViewById<View>(R.id.favorite_icon).performClick()
		assertEquals(R.drawable.heart_active, heart(lipy))
		assertEquals(setOf("u-lipy"), prefs.favoriteIds.toSet())
		val pager = main.findViewById<ViewPager>(R.id.view_pager)
		// Moving to the second page and back shows the list again, now with the favourite ahead of
		// the others in name order.
		pager.currentItem = 1
		pager.currentItem = 0
		assertEquals(listOf("Restaurace U Lípy", "Kavárna Na Nábřeží", "Pivnice Pod Věží"), titles(main))

		val again = start()
		val row = places(again).getValue("Restaurace U Lípy")
		assertEquals(R.drawable.heart_active, heart(row))
		row.findViewById<View>(R.id.favorite_icon).performClick()
		assertTrue(prefs.favoriteIds.isEmpty())
		// With the only favourite removed, a fresh start falls back to plain name order.
		assertEquals(byName, titles(start()))
	}

	@Test
	fun aVenueWithNoFreeTimeLeftOffersNoReservation() {
		val dataManager = BaseApplication.instance.dataManager
		dataManager.login("jana@example.com", "heslo123").blockingGet()
		val pub = dataManager.getPlaces().blockingGet().first { it.id == "pivnice-pod-vezi" }
		// the pub has one table a slot: book every free time of its window
		for (time in pub.availableReservationSlots.values.flatten()) {
			// One booking per free slot fills every slot of the pub's window when it has a single
			// table a slot.
			dataManager.postReservation(ReservationRq().apply { venueId = pub.id; people = 1; startAt = time }).blockingGet()
		}
		// Drops the cached venues, so the next start fetches them again with the now empty slots.
		dataManager.clearCache()
		val row = places(start()).getValue("Pivnice Pod Věží")
		assertEquals(View.GONE, row.findViewById<View>(R.id.reserve_button).visibility)
		assertEquals(View.VISIBLE, row.findViewById<View>(R.id.no_reservation_text).visibility)
	}

	@Test
	fun pullToRefreshLoadsTheVenuesAgain() {
		val main = start()
		val adapter = list(main).adapter as PlaceAdapter
		val before = adapter.items.first()
		val swipe = main.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)
		// Setting isRefreshing does not call the refresh listener. The test therefore reads the
		// private listener by reflection and calls onRefresh itself.
		swipe.isRefreshing = true
		(SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
		// Compared by identity: the reloaded first item equals the old one in content, so only a
		// new object shows that a reload happened.
		waitFor { adapter.items.first() !== before }
		assertEquals(byName, titles(main))
		assertFalse(swipe.isRefreshing)
	}

	@Test
	fun unreachableServerShowsErrorAndRetryLoads() {
		// The port is read before stopping, so the server can come back on the same address the
		// app was given.
		val port = URI(System.getProperty("ambiente.api.url")).port
		StubServer.stop()
		val main = start()
		waitFor { main.findViewById<View>(R.id.retry_button) != null }
		assertEquals("The data could not be loaded. Check your internet connection.", main.findViewById<View>(R.id.retry_button).let { (it.parent as View).findViewById<TextView>(R.id.text).text.toString() })
		val retry = main.findViewById<TextView>(R.id.retry_button)
		assertEquals("Try again", retry.text.toString())
		retry.performClick()
		// A retry while the server is still down replaces the error view, so the test waits for a
		// new, shown retry button.
		waitFor { main.findViewById<View>(R.id.retry_button).let { it !== retry && it.isShown } }
		val again = main.findViewById<TextView>(R.id.retry_button)
		assertEquals("Try again", again.text.toString())
		StubServer.start(port)
		again.performClick()
		// titles() waits for rows, so no explicit wait is needed after this retry.
		assertEquals(byName, titles(main))
	}

	@Test
	fun anEmptyVenueListKeepsTheRetry() {
		// Empties the server's venue list by reflection, so the list request returns an empty
		// array.
		StubServer::class.java.getDeclaredField("venues").apply { isAccessible = true }.set(null, JsonArray())
		// Made visible so that isShown can become true for the retry button.
		val main = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
		waitFor { main.findViewById<View>(R.id.retry_button)?.isShown == true }
		StubServer.stop()
		// StubServer.start seeds only when no server is running, so stopping first restores the
		// venues from the data file.
		StubServer.start(URI(System.getProperty("ambiente.api.url")).port)
		main.findViewById<View>(R.id.retry_button).performClick()
		assertEquals(byName, titles(main))
	}
}
