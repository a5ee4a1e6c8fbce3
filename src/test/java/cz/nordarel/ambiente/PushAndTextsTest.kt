/*
 * Tests how push messages become notifications and how the LiveUi texts are downloaded, saved to a
 * file and chosen by device language. receive() builds MessagingService and feeds it a
 * RemoteMessage whose data map is made from the given pairs; notifications are read from the
 * shadow of the system NotificationManager. The text tests rely on the download the app starts at
 * launch: they wait for its file, then call restartLiveUi() to show what a fresh process would
 * load from that file or from the bundled raw resource. StubServer, httpLoggingEnabled and the API
 * key are global, so tests that change them put them back at the end or in a finally block.
 */
package cz.nordarel.ambiente

import android.app.NotificationManager
import android.content.Context
import android.os.LocaleList
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.messaging.RemoteMessage
import cz.lataupe.ambiente.R
import cz.nordarel.ambiente.core.BaseApplication
import cz.nordarel.ambiente.service.MessagingService
import cz.nordarel.ambiente.ui.main.MainActivity
import cz.nordarel.ambiente.view.MainTabLayout
import io.liveui.lib.DataManager
import io.liveui.lib.LiveUi
import io.liveui.lib.core.Config as LiveUiConfig
import io.liveui.lib.core.httpLoggingEnabled
import io.liveui.lib.networking.http.RequestMethod
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.StubServer
import java.io.File
import java.net.URI
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

class PushAndTextsTest : AppTest() {

	private val app get() = RuntimeEnvironment.getApplication()
	private val notifications get() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
	/**
	 * The file the downloaded texts are written to; once it exists, the start's download has
	 * finished.
	 */
	private val saved get() = File(app.filesDir, "liveui_translations.json")

	@Before
	fun noTutorial() {
		// Keeps MainActivity from opening the tutorial in every test of this class.
		BaseApplication.instance.preferences.showTutorial = false
	}

	/**
	 * linkedMapOf keeps the pairs in the given order as the message's data.
	 */
	private fun receive(vararg data: Pair<String, String>) =
		Robolectric.buildService(MessagingService::class.java).create().get().onMessageReceived(RemoteMessage(linkedMapOf(*data)))

	@Test
	fun pushMessageOpensMainScreenOnMyTab() {
		receive("title" to "Reservation confirmed", "body" to "See you at 19:00", "reservationId" to "r-1")
		// single() also proves that one message raises exactly one notification.
		val notification = notifications.allNotifications.single()
		assertEquals("channel_reservation", notification.channelId)
		assertEquals("Reservation confirmed", shadowOf(notification).contentTitle.toString())
		assertEquals("See you at 19:00", shadowOf(notification).contentText.toString())
		// The last intent saved in the content PendingIntent is what a tap on the notification
		// starts; it carries the reservation id under "key_reservation_id".
		val intent = shadowOf(notification.contentIntent).savedIntents.last()
		assertEquals("r-1", intent.getStringExtra("key_reservation_id"))
		val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
		// Page 1 of the pager is the My tab, since the tabs are listed as Venues, then My.
		assertEquals(1, main.findViewById<ViewPager>(R.id.view_pager).currentItem)
		// the venue list loads within this test, so its fetch cannot land in the next one
		screenTexts(main)
	}

	@Test
	fun pushMessageWithoutReservationShowsNothing() {
		receive("title" to "Hello", "body" to "No reservation here")
		// A message with a title and body but no reservationId raises no notification.
		assertTrue(notifications.allNotifications.isEmpty())
	}

	@Test
	fun downloadedTextsAreSavedAndOutliveAFailedDownload() {
		waitFor { saved.exists() }
		Thread.sleep(200) // the reload after the download
		val port = URI(System.getProperty("ambiente.api.url")).port
		StubServer.stop()
		// With the server down, init can only use the saved file, so the downloaded "server v2"
		// text is expected.
		restartLiveUi()
		assertEquals("server v2", LiveUi.getString("liveui_version").toString())
		saved.delete()
		// With the file deleted as well, only the raw resource remains; getString then returns the
		// key itself for "liveui_version", while the app's own strings still resolve.
		restartLiveUi()
		assertEquals("liveui_version", LiveUi.getString("liveui_version").toString())
		assertEquals("My", LiveUi.getString(R.string.root_my_btn).toString())
		// Restarted on the same port, taken from the ambiente.api.url property, so the tests that
		// follow reach it again.
		StubServer.start(port)
	}

	@Test
	fun anUnreachableTranslationsServerReportsAnErrorAndTheAppRunsOn() {
		StubServer.stop()
		val reports = LinkedBlockingQueue<Any>()
		val previous = Thread.getDefaultUncaughtExceptionHandler()
		// An exception thrown on any thread lands in this handler and goes into the same queue, so
		// a crash would show up next to the listener's call.
		Thread.setDefaultUncaughtExceptionHandler { _, e -> reports.put(e) }
		try {
			DataManager.downloadTranslations { reports.put("listener: $it") }
			assertEquals("listener: null", reports.poll(10, TimeUnit.SECONDS))
			// The empty second poll shows that nothing else was reported after the listener was
			// called with null.
			assertEquals(null, reports.poll(200, TimeUnit.MILLISECONDS))
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(previous)
		}
		assertEquals("My", LiveUi.getString(R.string.root_my_btn).toString())
	}

	/** A new process: no texts in memory, then the start's init. */
	private fun restartLiveUi() {
		// Clearing the texts in memory first makes init load them from scratch.
		LiveUi.translations.clear()
		LiveUi.init(app, "YOUR_LIVEUI_CLIENT_KEY", R.raw.liveui_translations)
	}

	@Test
	fun englishDeviceShowsEnglishTextsInLayouts() {
		val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
		// Robolectric's default locale is English, so the selected language is en.
		assertEquals("en", LiveUi.selectedLanguage)
		assertEquals(listOf("Venues", "My", "Password", "Reserve"), screenTexts(main))
	}

	@Test
	@Config(qualifiers = "cs")
	fun czechDeviceShowsCzechTextsOfAppAndVenues() {
		// venues an earlier test was still fetching hold the tag names of its language
		BaseApplication.instance.dataManager.clearCache()
		val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
		assertEquals("cs", LiveUi.selectedLanguage)
		assertEquals(listOf("Podniky", "Moje", "Heslo", "Rezervovat"), screenTexts(main))
		val row = rows(main.findViewById(R.id.recycler)).first { it.findViewById<TextView>(R.id.title).text.toString() == "Restaurace U Lípy" }
		// open from 11:00 to 22:00: the Czech text of the hour the test runs at
		assertTrue(row.findViewById<TextView>(R.id.opening_hours).text.toString() in setOf("Otevřeno do 22:00", "Zavřeno"))
		val chips = rows(main.findViewById(R.id.horizontal_picker)).map { it.findViewById<TextView>(R.id.text).text.toString() }
		// Only the first two chips are checked; they show the tag names in Czech.
		assertEquals(listOf("Česká kuchyně", "Terasa"), chips.take(2))
		val lipy = BaseApplication.instance.dataManager.getDetailData("u-lipy")!!.first
		assertEquals("Česká kuchyně pod starou lípou.", lipy.description.text.toString())
		// The detail data comes from the data manager's cache, so the venue description and
		// opening-hours label are in Czech as well.
		assertEquals("Po–Ne", lipy.openingHours.blocks.first().label)
	}

	@Test
	@Config(qualifiers = "de")
	fun otherDeviceLanguageFallsBackToTheDefault() {
		// There are no German texts, so the selection falls back to en.
		assertEquals("en", LiveUi.selectedLanguage)
		assertEquals("My", LiveUi.getString(R.string.root_my_btn).toString())
	}

	@Test
	fun czechThenEnglishDeviceShowsCzechTexts() {
		// Czech is listed before English, so after the restart LiveUi selects cs.
		LocaleList.setDefault(LocaleList.forLanguageTags("cs,en"))
		restartLiveUi()
		assertEquals("cs", LiveUi.selectedLanguage)
		assertEquals("Moje", LiveUi.getString(R.string.root_my_btn).toString())
	}

	@Test
	fun withHttpLoggingTheDownloadStillSavesTheTexts() {
		waitFor { saved.exists() }
		Thread.sleep(200) // the reload after the start's download
		// Deleted so that only this download can write the file again.
		saved.delete()
		httpLoggingEnabled = true
		try {
			val reports = LinkedBlockingQueue<String>()
			DataManager.downloadTranslations { reports.put("$it") }
			// On success the listener receives null, and the file again holds the server's texts.
			assertEquals("null", reports.poll(10, TimeUnit.SECONDS))
			assertTrue(saved.readText().contains("server v2"))
		} finally {
			httpLoggingEnabled = false
		}
	}

	@Test
	fun withHttpLoggingARefusedDownloadReportsTheServersCode() {
		// The finally block restores both globals so that later tests download normally.
		LiveUiConfig.apiKey = ""
		httpLoggingEnabled = true
		try {
			val reports = LinkedBlockingQueue<String>()
			DataManager.downloadTranslations { reports.put("$it") }
			// The listener receives the HTTP status code of the refused request as its argument,
			// here 401.
			assertEquals("401", reports.poll(10, TimeUnit.SECONDS))
		} finally {
			httpLoggingEnabled = false
			LiveUiConfig.apiKey = "YOUR_LIVEUI_CLIENT_KEY"
		}
	}

	@Test
	fun withHttpLoggingARequestWithABodyIsSentAndAnswered() {
		httpLoggingEnabled = true
		try {
			// A POST with a JSON body is sent through the same client while logging is on; the
			// reply is read in full and contains the e-mail used to log in.
			val response = DataManager.getHttpClient().connect("login", RequestMethod.POST, """{"email": "jana@example.com", "password": "heslo123"}""")!!
			assertEquals(200, response.responseCode)
			assertTrue(response.inputStream!!.reader().readText().contains("jana@example.com"))
		} finally {
			httpLoggingEnabled = false
		}
	}

	/** The tab titles, the login page's password hint and the first venue's reserve button. */
	private fun screenTexts(main: MainActivity): List<String> {
		// The window is laid out first so that the tab views and list rows can be read.
		layout(main.window.decorView)
		val tabs = main.findViewById<MainTabLayout>(R.id.tab_layout)
		val recycler = main.findViewById<RecyclerView>(R.id.recycler)
		// The last text is taken from the first venue row, so this waits until the list has items.
		waitFor { (recycler.adapter?.itemCount ?: 0) > 0 }
		// The result is each tab title in order, then the password hint, then the reserve button's
		// label, matching the lists the language tests expect.
		return (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.text).text.toString() } +
			main.findViewById<TextInputLayout>(R.id.passwordil).hint.toString() +
			rows(recycler).first().findViewById<TextView>(R.id.reserve_button).text.toString()
	}
}
