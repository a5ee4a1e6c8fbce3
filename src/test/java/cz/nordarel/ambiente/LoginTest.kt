/*
 * Drives the login screen inside Robolectric activities and checks what a login leaves behind: the
 * session, the state dialogs, the server's account record and the analytics events. Top-level
 * helpers fill text inputs, find the single fragment of a type, gather state-dialog texts from an
 * activity's fragments and their child managers, and read private fields of StubServer and
 * FirebaseAnalytics by reflection. Each test builds its activity, types into the view binding's
 * inputs and clicks. It then polls with waitFor until background work has settled, and only then
 * asserts. The tests depend on the accounts StubServer holds and the passwords they accept.
 */
package cz.nordarel.ambiente

import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.iid.FirebaseInstanceId
import cz.lataupe.ambiente.R
import cz.nordarel.ambiente.core.BaseApplication
import cz.nordarel.ambiente.core.UserSession
import cz.nordarel.ambiente.ui.authentication.AuthActivity
import cz.nordarel.ambiente.ui.authentication.login.LoginFragment
import cz.nordarel.ambiente.ui.dialogs.StateDialog
import cz.nordarel.ambiente.ui.main.MainActivity
import cz.nordarel.ambiente.ui.reservations.MyReservationsFragment
import cz.nordarel.ambiente.view.AmbiToolbar
import cz.nordarel.ambiente.view.ToolbarTextButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import stubs.server.StubServer

/**
 * Writes into the layout's inner EditText; the !! throws if no edit text is attached to the
 * layout.
 */
fun type(input: TextInputLayout, text: String) = input.editText!!.setText(text)

/**
 * Returns the one fragment of type F among the activity's top-level fragments. single() throws
 * when there is none or more than one, so a call also asserts which screen is shown.
 */
inline fun <reified F : Fragment> FragmentActivity.screen(): F =
	supportFragmentManager.fragments.filterIsInstance<F>().single()

/** The texts of the state dialogs shown by the activity or its screens. */
fun FragmentActivity.dialogs(state: StateDialog.State): List<String> =
	supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }.filterIsInstance<StateDialog>()
		.filter { it.tag == state.getTag() }.map { it.view!!.findViewById<TextView>(R.id.text).text.toString() }

/**
 * Finds the continue item in the toolbar and casts it to ToolbarTextButton; the cast throws if
 * another kind of view is registered under that id.
 */
fun FragmentActivity.continueButton() = findViewById<AmbiToolbar>(R.id.toolbar).findToolbarItem(R.id.continue_button) as ToolbarTextButton

/** A field of the stand-in server's account, read where the server keeps it. */
fun serverAccount(email: String, field: String): Any? {
	// Field.get(null) only works on a static field, so users must be a static map on StubServer;
	// the !! throws when no account is stored under the email.
	val account = (StubServer::class.java.getDeclaredField("users").apply { isAccessible = true }.get(null) as Map<*, *>)[email]!!
	// The field is looked up on the account's runtime class, so it must be declared there; an
	// inherited field makes getDeclaredField throw NoSuchFieldException.
	return account.javaClass.getDeclaredField(field).apply { isAccessible = true }.get(account)
}

fun pushToken(): String {
	var token = ""
	// The listener writes into the captured local, and the function returns whatever the local
	// holds at that moment, so callers compare the result repeatedly inside waitFor.
	FirebaseInstanceId.getInstance().instanceId.addOnSuccessListener { token = it.token }
	return token
}

class LoginTest : AppTest() {

	/**
	 * Clears the tutorial flag in the data manager before MainActivity is created; let only orders
	 * the two calls and drops the setter's result.
	 */
	private fun mainActivity() = BaseApplication.instance.dataManager.setShowTutorial(false).let {
		Robolectric.buildActivity(MainActivity::class.java).setup().visible().get().idle()
	}

	@Test
	fun loginOnMyTabKeepsTheSessionAcrossARestartAndSendsThePushToken() {
		// With nobody logged in, the main activity's screen is LoginFragment; screen() fails the
		// test otherwise.
		val login = mainActivity().screen<LoginFragment>()
		type(login.vb.emailIl, "jana@example.com")
		type(login.vb.passwordil, "heslo123")
		login.vb.loginButton.performClick()
		val main = login.requireActivity()
		// A successful login swaps the login screen for MyReservationsFragment inside the same
		// activity.
		waitFor { main.supportFragmentManager.fragments.any { it is MyReservationsFragment } }
		assertEquals(listOf("You are logged in"), main.dialogs(StateDialog.State.SUCCESS))
		// The device token reaches the server some time after the login, so the test polls until
		// the account's deviceToken equals the current push token.
		waitFor { serverAccount("jana@example.com", "deviceToken") == pushToken() }
		// a restart: the memory is empty, the stored user is read back
		UserSession::class.java.getDeclaredField("user").apply { isAccessible = true }.set(UserSession, null)
		// The getter must rebuild the user from storage once its backing field is null; the email
		// shows which account came back.
		assertEquals("jana@example.com", UserSession.user!!.email)
		// A new MainActivity must then open straight on MyReservationsFragment, which shows the
		// restored session is used at start-up.
		mainActivity().screen<MyReservationsFragment>()
	}

	@Test
	fun emailAndPasswordAreCheckedBeforeTheRequest() {
		// newIntent with LoginFragment's class opens the auth activity on the login screen.
		val auth = Robolectric.buildActivity(AuthActivity::class.java, AuthActivity.newIntent(null, LoginFragment::class)).setup().get()
		val login = auth.screen<LoginFragment>()
		type(login.vb.emailIl, "jana@example")
		type(login.vb.passwordil, "12345")
		// An address without a domain suffix and a five-character password leave the button
		// inactive. It still takes the click below, and that click shows both field errors.
		assertFalse(auth.continueButton().active)
		auth.continueButton().performClick()
		assertEquals("Enter a valid e-mail", login.vb.emailIl.error.toString())
		assertEquals("The password must have at least 6 characters", login.vb.passwordil.error.toString())
		type(login.vb.emailIl, "jana@example.com")
		type(login.vb.passwordil, "123456")
		// Six characters is the minimum length: "123456" together with a full address turns the
		// button active.
		assertTrue(auth.continueButton().active)
	}

	@Test
	fun aRefusedLoginShowsTheServerMessage() {
		val auth = Robolectric.buildActivity(AuthActivity::class.java, AuthActivity.newIntent(null, LoginFragment::class)).setup().get()
		val login = auth.screen<LoginFragment>()
		type(login.vb.emailIl, "jana@example.com")
		type(login.vb.passwordil, "wrong-one")
		auth.continueButton().performClick()
		// The error dialog may sit in the activity's fragments or in their child managers;
		// dialogsOf searches both.
		waitFor { login.dialogsOf(StateDialog.State.ERROR).isNotEmpty() }
		assertEquals(listOf("Wrong e-mail or password."), login.dialogsOf(StateDialog.State.ERROR))
		// A refused login stores no user and leaves the auth activity open.
		assertNull(UserSession.user)
		assertFalse(auth.isFinishing)
	}

	@Test
	fun aMessageShownWhenTheAppGoesToTheBackgroundStillClosesOnItsOwn() {
		val controller = Robolectric.buildActivity(AuthActivity::class.java, AuthActivity.newIntent(null, LoginFragment::class)).setup()
		val login = controller.get().screen<LoginFragment>()
		type(login.vb.emailIl, "jana@example.com")
		type(login.vb.passwordil, "wrong-one")
		controller.get().continueButton().performClick()
		waitFor { login.dialogsOf(StateDialog.State.ERROR).isNotEmpty() }
		// Sends the activity to the background while the error dialog is still showing.
		controller.pause().stop()
		Thread.sleep(3500) // the message closes itself after 3 s
		// Back in the foreground, the dialog must be gone without any tap, so its timer has to
		// have closed it while the activity was stopped.
		controller.start().resume()
		waitFor { login.dialogsOf(StateDialog.State.ERROR).isEmpty() }
	}

	@Test
	fun aLoginPageWhoseViewWasMadeAgainLogsInOnce() {
		val auth = Robolectric.buildActivity(AuthActivity::class.java, AuthActivity.newIntent(null, LoginFragment::class)).setup().get()
		val login = auth.screen<LoginFragment>()
		// as a pager does with a page that leaves and comes back: the view is made again, the fragment lives on
		auth.supportFragmentManager.beginTransaction().detach(login).commitNow()
		auth.supportFragmentManager.beginTransaction().attach(login).commitNow()
		// Counts the login_success events logged so far, so the check below is relative to this
		// login alone.
		val before = analyticsEvents().count { it == "login_success" }
		type(login.vb.emailIl, "jana@example.com")
		type(login.vb.passwordil, "heslo123")
		auth.continueButton().performClick()
		waitFor { auth.isFinishing }
		// Exactly one new event means the recreated view did not make the login run or report
		// twice.
		assertEquals(before + 1, analyticsEvents().count { it == "login_success" })
	}

	/** The names of the events the analytics stand-in has kept. */
	private fun analyticsEvents(): List<String> = synchronized(BaseApplication.instance.firebaseAnalytics) {
		(FirebaseAnalytics::class.java.getDeclaredField("events").apply { isAccessible = true }.get(BaseApplication.instance.firebaseAnalytics) as List<*>)
			.map { (it as android.util.Pair<*, *>).first as String }
	}

	/**
	 * Looks up state dialogs through the fragment's host activity; requireActivity throws if the
	 * fragment is detached.
	 */
	private fun LoginFragment.dialogsOf(state: StateDialog.State) = requireActivity().dialogs(state)
}
