/*
 * Drives the profile screen, which is SettingsFragment shown in HostActivity, under Robolectric
 * against StubServer. Each test first logs in through the data manager, because the screen loads
 * and saves the signed-in user. The first test reaches the screen the way a user does, from the
 * settings button on the reservations list. It then checks that the save button shows only while a
 * field differs from the loaded value, and that a save finishes the screen and, once the result is
 * handed back, refreshes the list's header row. The other tests cover saving when the phone field
 * is left while the server is down, and the change-password and logout buttons.
 */
package cz.nordarel.ambiente

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cz.lataupe.ambiente.R
import cz.nordarel.ambiente.core.BaseApplication
import cz.nordarel.ambiente.core.UserSession
import cz.nordarel.ambiente.ui.authentication.AuthActivity
import cz.nordarel.ambiente.ui.authentication.changepassword.ChangePasswordFragment
import cz.nordarel.ambiente.ui.base.HostActivity
import cz.nordarel.ambiente.ui.dialogs.ProgressDialog
import cz.nordarel.ambiente.ui.main.MainActivity
import cz.nordarel.ambiente.ui.reservations.MyReservationsFragment
import cz.nordarel.ambiente.ui.settings.SettingsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer

class ProfileTest : AppTest() {

	/**
	 * Looked up on every access, so each test uses the data manager of the current application
	 * instance.
	 */
	private val dataManager get() = BaseApplication.instance.dataManager

	/**
	 * Blocks until the login completes, then opens SettingsFragment directly in HostActivity,
	 * which is made visible and idled before it is returned.
	 */
	private fun openProfile(): HostActivity {
		dataManager.login("jana@example.com", "heslo123").blockingGet()
		val intent = HostActivity.newIntent(RuntimeEnvironment.getApplication(), SettingsFragment::class)
		return Robolectric.buildActivity(HostActivity::class.java, intent).setup().visible().get().idle()
	}

	private fun field(activity: Activity, id: Int) = activity.findViewById<EditText>(id)

	@Test
	fun profileEditsAndSavesNameAndPhone() {
		dataManager.login("jana@example.com", "heslo123").blockingGet()
		val main = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get().idle()
		val my = main.supportFragmentManager.fragments.filterIsInstance<MyReservationsFragment>().first()
		val recycler = my.view!!.findViewById<RecyclerView>(R.id.recycler)
		// Once loaded, the list holds two rows. Row 0 is the header, which carries the settings
		// button and later shows the user's name and phone.
		waitFor { rows(recycler).size == 2 }
		rows(recycler)[0].findViewById<View>(R.id.settings_button).performClick()
		val intent = shadowOf(main).nextStartedActivity
		// The click only starts an intent. The class of the fragment that HostActivity will show
		// travels as the serializable "key_extra_class" extra.
		assertEquals(SettingsFragment::class.java, intent.getSerializableExtra("key_extra_class"))

		val activity = Robolectric.buildActivity(HostActivity::class.java, intent).setup().visible().get().idle()
		val save = activity.findViewById<View>(R.id.save_button)
		assertEquals("Jana Nováková", field(activity, R.id.name_edit_text).text.toString())
		assertEquals("+420 777 123 456", field(activity, R.id.phone_edit_text).text.toString())
		assertEquals("jana@example.com", (activity.findViewById<View>(R.id.mail) as com.google.android.material.textfield.TextInputLayout).editText!!.text.toString())
		// The button is hidden while the fields hold the loaded values. A different name shows it,
		// and typing the original back hides it again, so it tracks a difference from the loaded
		// values rather than any edit.
		assertEquals(View.GONE, save.visibility)
		field(activity, R.id.name_edit_text).setText("Jana Malá")
		assertEquals(View.VISIBLE, save.visibility)
		field(activity, R.id.name_edit_text).setText("Jana Nováková")
		assertEquals(View.GONE, save.visibility)
		field(activity, R.id.name_edit_text).setText("Jana Malá")
		field(activity, R.id.phone_edit_text).setText("+420 777 000 111")
		// The activity finishes once the save is done, and the data manager's user then holds the
		// new name.
		save.performClick()
		waitFor { activity.isFinishing }
		assertEquals("Jana Malá", dataManager.getUser().blockingGet().name)

		// Handing RESULT_OK back to the main activity is what makes it reload the header row;
		// without it the old name and phone would remain.
		shadowOf(main).receiveResult(intent, Activity.RESULT_OK, null)
		main.idle()
		val header = rows(recycler)[0]
		assertEquals("Jana Malá", header.findViewById<TextView>(R.id.name).text.toString())
		assertEquals("+420 777 000 111", header.findViewById<TextView>(R.id.phone).text.toString())
	}

	@Test
	fun leavingThePhoneFieldSavesAndAFailureKeepsTheScreen() {
		val activity = openProfile()
		val phone = field(activity, R.id.phone_edit_text)
		// The field is focused first, so that clearing focus afterwards counts as leaving it,
		// which starts the save.
		phone.requestFocus()
		phone.setText("+420 777 000 111")
		// The server is stopped after typing but before leaving the field, so the save request is
		// the one that fails.
		StubServer.stop()
		phone.clearFocus()
		val fragment = activity.supportFragmentManager.fragments.filterIsInstance<SettingsFragment>().first()
		waitFor { fragment.childFragmentManager.findFragmentByTag("ErrorDialog") != null }
		// When the error dialog shows, the progress dialog is already gone, and the screen stays
		// open so the edit is kept.
		assertNull(fragment.childFragmentManager.findFragmentByTag(ProgressDialog.TAG))
		assertFalse(activity.isFinishing)
	}

	@Test
	fun profileOpensChangePasswordAndLogsOut() {
		val activity = openProfile()
		activity.findViewById<View>(R.id.change_password_button).performClick()
		val change = shadowOf(activity).nextStartedActivity
		assertEquals(AuthActivity::class.java.name, change.component!!.className)
		assertEquals(ChangePasswordFragment::class.java, change.getSerializableExtra("key_extra_class"))

		activity.findViewById<View>(R.id.logout_button).performClick()
		// Logout ends the session asynchronously. After that the cached user is null, and the
		// start of MainActivity is recorded on the application, not on this activity.
		waitFor { !UserSession.isLoggedIn() }
		assertNull(dataManager.cachedUser)
		val main = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
		assertEquals(MainActivity::class.java.name, main.component!!.className)
	}
}
