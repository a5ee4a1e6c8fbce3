/*
 * Builds MainActivity once and prints the tab titles. After the venue list loads, it prints each
 * venue's name, its opening-hours text and whether its reserve button is visible.
 */
package cz.nordarel.ambiente

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cz.lataupe.ambiente.R
import cz.nordarel.ambiente.ui.main.MainActivity
import cz.nordarel.ambiente.view.MainTabLayout
import org.junit.Test
import org.robolectric.Robolectric

/**
 * The start command (see README): the stand-in server and the app under Robolectric, as the
 * manifest declares it; prints what the first screen shows, then ends.
 */
class Start : AppTest() {

	@Test
	fun run() {
		val activity = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
		val tabs = activity.findViewById<MainTabLayout>(R.id.tab_layout)
		val titles = (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.text).text }
		println("Tabs: " + titles.joinToString(" | "))
		val recycler = activity.findViewById<RecyclerView>(R.id.recycler)
		// The list fills asynchronously, so rows are read only once the adapter has items.
		waitFor { (recycler.adapter?.itemCount ?: 0) > 0 }
		println("Venues:")
		rows(recycler).forEach { row ->
			val title = row.findViewById<TextView>(R.id.title).text
			val hours = row.findViewById<TextView>(R.id.opening_hours).text
			// A visible reserve button is printed as reservable; a hidden one is printed as no
			// free table.
			val reservable = row.findViewById<View>(R.id.reserve_button).visibility == View.VISIBLE
			println("  $title — $hours — " + if (reservable) "can be reserved" else "no free table")
		}
	}
}
