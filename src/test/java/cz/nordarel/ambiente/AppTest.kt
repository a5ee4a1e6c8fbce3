/*
 * Base class for Robolectric tests that run the app against StubServer. startServer runs once per
 * class, on the port from ambiente.api.url when that property is set. resetAppAndServer runs after
 * each test: it clears the session and data cache and restarts the server on the same port. The
 * companion helpers pump the main looper, lay out views, tap menu items and idle an activity
 * inline.
 */
package cz.nordarel.ambiente

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cz.nordarel.ambiente.core.BaseApplication
import cz.nordarel.ambiente.core.UserSession
import org.junit.After
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import stubs.server.StubServer
import java.net.URI

/**
 * The stand-in server runs before the application of a test is made, so Retrofit and LiveUi point
 * at it; between tests the server is seeded afresh and the app forgets its session and cache.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

	companion object {
		@JvmStatic
		@BeforeClass
		fun startServer() {
			// the app's Retrofit keeps the first address, so the server keeps its port
			System.getProperty("ambiente.api.url")?.let { StubServer.start(URI(it).port) } ?: StubServer.start()
		}

		/** Runs the main looper until [done] holds, while the app's background calls answer. */
		fun waitFor(timeoutMs: Long = 10000, done: () -> Boolean) {
			// Polls every 20 ms and idles the main looper before each check so that posted
			// callbacks run. With the default of 10000 ms, it throws "timed out" after about ten
			// seconds of false results.
			val end = System.currentTimeMillis() + timeoutMs
			while (true) {
				ShadowLooper.idleMainLooper()
				if (done()) return
				check(System.currentTimeMillis() < end) { "timed out" }
				Thread.sleep(20)
			}
		}

		/** Lays the recycler out large enough to show all of its rows. */
		fun layout(view: View) {
			// Width is exactly 1080 px and height at most 20000 px, so a RecyclerView lays out
			// rows until that height is filled.
			view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST))
			view.layout(0, 0, view.measuredWidth, view.measuredHeight)
		}

		fun rows(recycler: RecyclerView): List<View> {
			layout(recycler)
			return (0 until recycler.childCount).map { recycler.getChildAt(it) }
		}

		/** Taps a reservation's edit button, picks item [index] of the menu it shows and returns the items' texts. */
		fun pickFromMenu(editButton: View, index: Int): List<String> {
			editButton.performClick()
			val menu = ShadowDialog.getLatestDialog() as android.app.AlertDialog
			val items = (0 until menu.listView.adapter.count).map { menu.listView.adapter.getItem(it).toString() }
			shadowOf(menu.listView).performItemClick(index)
			return items
		}

		fun <T : Activity> T.idle(): T = also { ShadowLooper.idleMainLooper() }
	}

	@After
	fun resetAppAndServer() {
		UserSession.clearUser()
		BaseApplication.instance.dataManager.clearCache()
		// Requires ambiente.api.url to be set; with no property, URI receives null and throws
		// here.
		val port = URI(System.getProperty("ambiente.api.url")).port
		StubServer.stop()
		StubServer.start(port)
	}
}
