package cz.nordarel.ambiente

import android.widget.TextView
import cz.lataupe.ambiente.R
import cz.nordarel.ambiente.core.BaseApplication
import cz.nordarel.ambiente.ui.main.MainActivity
import cz.nordarel.ambiente.view.MainTabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

	@Before
	fun startServer() {
		StubServer.start()
	}

	@After
	fun stopServer() {
		StubServer.stop()
	}

	@Test
	fun mainScreenShowsTwoTranslatedTabs() {
		val app = RuntimeEnvironment.getApplication() as BaseApplication
		// the Dagger graph filled the application
		assertNotNull(app.dataManager)
		val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
		val tabs = activity.findViewById<MainTabLayout>(R.id.tab_layout)
		assertEquals(2, tabs.tabCount)
		val titles = (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.text).text.toString() }
		assertEquals(listOf("Venues", "My"), titles)
	}
}
