/*
 * Covers resetting a forgotten password, setting a new one from the mailed link or while logged
 * in, and changing it from settings. Each screen is reached the way the app reaches it. The test
 * clicks, takes the intent Robolectric recorded as the next started activity, and builds that
 * activity itself. StubServer records the last recovery link, which the tests open through
 * MainActivity as an ACTION_VIEW intent. Each success ends with a blocking login that uses the new
 * password once the session is cleared.
 */
package cz.nordarel.ambiente

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cz.lataupe.ambiente.R
import cz.nordarel.ambiente.core.BaseApplication
import cz.nordarel.ambiente.core.UserSession
import cz.nordarel.ambiente.ui.authentication.AuthActivity
import cz.nordarel.ambiente.ui.authentication.changepassword.ChangePasswordFragment
import cz.nordarel.ambiente.ui.authentication.changepassword.CreatePasswordFragment
import cz.nordarel.ambiente.ui.authentication.changepassword.ResetPasswordFragment
import cz.nordarel.ambiente.ui.authentication.login.LoginFragment
import cz.nordarel.ambiente.ui.base.HostActivity
import cz.nordarel.ambiente.ui.dialogs.DialogActivity
import cz.nordarel.ambiente.ui.dialogs.StateDialog
import cz.nordarel.ambiente.ui.main.MainActivity
import cz.nordarel.ambiente.ui.settings.SettingsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer

class PasswordTest : AppTest() {

	private val dataManager get() = BaseApplication.instance.dataManager

	/**
	 * Builds AuthActivity from the given intent and runs it through setup up to resumed.
	 */
	private fun auth(intent: Intent) = Robolectric.buildActivity(AuthActivity::class.java, intent).setup().get()

	private fun resetScreen(): AuthActivity {
		val login = auth(AuthActivity.newIntent(null, LoginFragment::class))
		login.screen<LoginFragment>().vb.forgottenPasswordButton.performClick()
		// The forgotten-password button starts a new activity; its recorded intent is built into
		// the reset screen.
		return auth(shadowOf(login).nextStartedActivity)
	}

	@Test
	fun forgottenPasswordSendsTheLinkAndShowsTheInfoDialog() {
		val reset = resetScreen()
		val screen = reset.screen<ResetPasswordFragment>()
		type(screen.vb.emailLayout, "jana@example.com")
		screen.vb.confirmButton.performClick()
		// The reset request runs in the background; the test waits until the screen has started
		// its info dialog.
		waitFor { shadowOf(reset).peekNextStartedActivity() != null }
		// The link carries the email encoded with @ as %40, followed by a token.
		assertTrue(StubServer.lastRecoveryLink().contains("email=jana%40example.com&token="))
		val request = shadowOf(reset).nextStartedActivity
		val dialog = Robolectric.buildActivity(DialogActivity::class.java, request).setup().get()
		assertNotNull(dialog.findViewById<ImageView>(R.id.blurred_background).drawable)
		assertEquals(listOf("Check your e-mail", "We have sent you a link to set a new password.", "Done"),
			listOf(R.id.title, R.id.text, R.id.success_button).map { dialog.findViewById<TextView>(it).text.toString() })
		dialog.findViewById<View>(R.id.success_button).performClick()
		assertTrue(dialog.isFinishing)
		// The reset screen finishes once the dialog's result comes back, here RESULT_CANCELED.
		shadowOf(reset).receiveResult(request, Activity.RESULT_CANCELED, null)
		assertTrue(reset.isFinishing)
	}

	@Test
	fun resetRefusesAnInvalidAndAnUnknownEmail() {
		val reset = resetScreen()
		val screen = reset.screen<ResetPasswordFragment>()
		type(screen.vb.emailLayout, "nobody@")
		// An incomplete address shows the inactive confirm button, which still takes a click and
		// shows the error.
		assertEquals(View.VISIBLE, screen.vb.confirmButtonInactive.visibility)
		screen.vb.confirmButtonInactive.performClick()
		assertEquals("Enter a valid e-mail address", screen.vb.emailLayout.error.toString())
		type(screen.vb.emailLayout, "nobody@example.com")
		screen.vb.confirmButton.performClick()
		// A well-formed address passes the local check; the server then refuses it as unknown.
		waitFor { reset.dialogs(StateDialog.State.ERROR).isNotEmpty() }
		assertEquals(listOf("There is no account with this e-mail."), reset.dialogs(StateDialog.State.ERROR))
	}

	private fun linkScreen(link: String): AuthActivity {
		// Clears the tutorial flag before MainActivity handles the link, which it passes on by
		// starting AuthActivity.
		dataManager.setShowTutorial(false)
		val main = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get()
		return auth(shadowOf(main).nextStartedActivity)
	}

	/**
	 * Clicks whichever confirm button is visible, the active or the inactive one, and returns the
	 * binding so callers can read the field errors.
	 */
	private fun AuthActivity.confirmPasswords(first: String, second: String) = screen<CreatePasswordFragment>().vb.apply {
		type(password1Layout, first)
		type(password2Layout, second)
		(if (confirmButton.visibility == View.VISIBLE) confirmButton else confirmButtonInactive).performClick()
	}

	@Test
	fun theMailedLinkSetsANewPasswordAndLogsIn() {
		dataManager.resetPasswordRequest("john@example.com").blockingGet()
		// The link from the reset request opens the create-password screen for that account.
		val create = linkScreen(StubServer.lastRecoveryLink())
		create.confirmPasswords("noveheslo", "noveheslo")
		waitFor { create.isFinishing }
		// Setting the password also logs in, so the session holds that account's user.
		assertEquals("john@example.com", UserSession.user!!.email)
		// Clearing the session makes the next login a real check of the new password.
		UserSession.clearUser()
		dataManager.login("john@example.com", "noveheslo").blockingGet()
	}

	@Test
	fun withoutALinkTheLoggedInUserSetsANewPasswordWithTheSessionToken() {
		dataManager.login("john@example.com", "password1").blockingGet()
		// Opened without a link, the screen has only the logged-in session's token to go on.
		val create = auth(AuthActivity.newIntent(null, CreatePasswordFragment::class))
		create.confirmPasswords("noveheslo", "noveheslo")
		waitFor { create.isFinishing }
		UserSession.clearUser()
		dataManager.login("john@example.com", "noveheslo").blockingGet()
	}

	@Test
	fun newPasswordChecksBothFieldsAndRefusesAWrongToken() {
		// A link with token=wrong: the local checks run first, then the server refuses it.
		val create = linkScreen(System.getProperty("ambiente.api.url") + "password-recovery?email=john%40example.com&token=wrong")
		val form = create.confirmPasswords("kratk", "kratk")
		// Five characters fall short of the six-character minimum.
		assertEquals("The password must have at least 6 characters", form.password1Layout.error.toString())
		create.confirmPasswords("kratke", "dlouhe")
		// Two six-character passwords that differ fail on the second field.
		assertEquals("The passwords do not match", form.password2Layout.error.toString())
		create.confirmPasswords("noveheslo", "noveheslo")
		waitFor { create.dialogs(StateDialog.State.ERROR).isNotEmpty() }
		assertEquals(listOf("The password reset link is no longer valid."), create.dialogs(StateDialog.State.ERROR))
		// A refused reset leaves no user logged in.
		assertEquals(null, UserSession.user)
	}

	@Test
	fun changePasswordFromTheProfile() {
		dataManager.login("john@example.com", "password1").blockingGet()
		val profile = Robolectric.buildActivity(HostActivity::class.java, HostActivity.newIntent(null, SettingsFragment::class)).setup().get()
		// Tapping change password in settings starts AuthActivity on ChangePasswordFragment.
		profile.screen<SettingsFragment>().vb.changePasswordContainer.performClick()
		val change = auth(shadowOf(profile).nextStartedActivity)
		val form = change.screen<ChangePasswordFragment>().vb
		type(form.password1, "jineheslo")
		type(form.password2, "jineheslo")
		form.confirmButton.performClick()
		// A "Saved" success dialog appears, and the screen then finishes by itself.
		waitFor { change.dialogs(StateDialog.State.SUCCESS).isNotEmpty() }
		assertEquals(listOf("Saved"), change.dialogs(StateDialog.State.SUCCESS))
		waitFor { change.isFinishing }
		UserSession.clearUser()
		dataManager.login("john@example.com", "jineheslo").blockingGet()
	}
}
