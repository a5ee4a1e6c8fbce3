/*
 * Walks through the three registration steps in AuthActivity: e-mail, contact details, then
 * passwords with a terms switch. startRegistration() fills the first two steps and stops on the
 * password screen, and register() completes it and waits for the SUCCESS-state dialog. That dialog
 * carries the outcome message whether the server accepted or refused. The tests check that the
 * venue label comes back on success, that validation keeps each step's button inactive, and that
 * the back arrow leaves without submitting. They also cover a rotation mid-flow, a reworded terms
 * text and a taken e-mail.
 */
package cz.nordarel.ambiente

import android.app.Activity
import android.view.View
import com.google.android.material.textfield.TextInputLayout
import cz.lataupe.ambiente.R
import cz.nordarel.ambiente.core.UserSession
import cz.nordarel.ambiente.core.ViewUtils
import cz.nordarel.ambiente.data.args.Label
import cz.nordarel.ambiente.ui.authentication.AuthActivity
import cz.nordarel.ambiente.ui.authentication.registration.RegistrationContactFragment
import cz.nordarel.ambiente.ui.authentication.registration.RegistrationEmailFragment
import cz.nordarel.ambiente.ui.authentication.registration.RegistrationFragment
import cz.nordarel.ambiente.ui.dialogs.StateDialog
import cz.nordarel.ambiente.view.AmbiToolbar
import io.liveui.lib.LiveUi
import io.liveui.lib.networking.model.Translation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.File
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class RegistrationTest : AppTest() {

	/** Focuses the field before typing, as a tap does; leaving it then acts like Continue. */
	private fun tapAndType(input: TextInputLayout, text: String) {
		input.editText!!.requestFocus()
		type(input, text)
	}

	private fun startRegistration(email: String): AuthActivity {
		val auth = Robolectric.buildActivity(AuthActivity::class.java,
			AuthActivity.newIntent(null, RegistrationEmailFragment::class, Label("u-lipy"))).setup().get()
		tapAndType(auth.screen<RegistrationEmailFragment>().vb.email, email)
		auth.continueButton().performClick()
		val contact = auth.screen<RegistrationContactFragment>()
		// The e-mail typed on the first step appears again on the contact step.
		assertEquals(email, ViewUtils.getText(contact.vb.mejl))
		tapAndType(contact.vb.name, "Eva Nová")
		tapAndType(contact.vb.phone, "777123456")
		auth.continueButton().performClick()
		return auth
	}

	private fun register(email: String) = startRegistration(email).also { auth ->
		val passwords = auth.screen<RegistrationFragment>()
		// The passwords are typed without focusing, so no field is left and no Continue fires;
		// without the terms switch on, Continue would only report the terms message.
		type(passwords.vb.password1, "tajne123")
		type(passwords.vb.password2, "tajne123")
		passwords.vb.conditionsSwitcher.isChecked = true
		auth.continueButton().performClick()
		// Success and refusal both arrive as a SUCCESS-state dialog, whose messages the callers
		// compare.
		waitFor { auth.dialogs(StateDialog.State.SUCCESS).isNotEmpty() }
	}

	@Test
	fun registrationStartedFromAVenueLogsInAndReturnsTheVenue() {
		val auth = register("eva@example.com")
		assertEquals(listOf("You have been registered"), auth.dialogs(StateDialog.State.SUCCESS))
		assertEquals("eva@example.com", UserSession.user!!.email)
		// The account stored on the server records the device's locale and, once it has been sent,
		// the push token.
		assertEquals("en", serverAccount("eva@example.com", "locale"))
		waitFor { serverAccount("eva@example.com", "deviceToken") == pushToken() }
		waitFor { auth.isFinishing }
		assertEquals(Activity.RESULT_OK, shadowOf(auth).resultCode)
		// The label passed in at the start returns under "key_parcelable_data" together with
		// RESULT_OK.
		assertEquals("u-lipy", shadowOf(auth).resultIntent.getParcelableExtra<Label>("key_parcelable_data")!!.value)
	}

	@Test
	fun eachStepKeepsItsButtonInactiveUntilItsFieldsPass() {
		val auth = Robolectric.buildActivity(AuthActivity::class.java, AuthActivity.newIntent(null, RegistrationEmailFragment::class)).setup().get()
		val email = auth.screen<RegistrationEmailFragment>()
		type(email.vb.email, "eva@")
		// An invalid address keeps the button inactive, yet a click still runs validation and
		// shows the field error.
		assertFalse(auth.continueButton().active)
		auth.continueButton().performClick()
		assertEquals("Enter a valid e-mail", email.vb.email.error.toString())
		auth.finish()

		val passwords = startRegistration("eva@example.com").screen<RegistrationFragment>()
		type(passwords.vb.password1, "tajne")
		type(passwords.vb.password2, "jine123")
		// Both errors show at once: the five-character password is under the six-character
		// minimum, and the two entries differ.
		passwords.requireActivity().continueButton().performClick()
		assertEquals("The password must have at least 6 characters", passwords.vb.password1.error.toString())
		assertEquals("The passwords do not match", passwords.vb.password2.error.toString())
		type(passwords.vb.password1, "jine123")
		// Even with valid, matching passwords the button stays inactive while the terms switch is
		// off. A click then shows the terms message as a dialog instead of registering.
		assertFalse(passwords.requireActivity().continueButton().active)
		passwords.requireActivity().continueButton().performClick()
		waitFor { passwords.requireActivity().dialogs(StateDialog.State.SUCCESS).isNotEmpty() }
		assertEquals(listOf("To register, please agree to the terms and conditions."), passwords.requireActivity().dialogs(StateDialog.State.SUCCESS))
		passwords.vb.conditionsSwitcher.isChecked = true
		assertTrue(passwords.requireActivity().continueButton().active)
	}

	@Test
	fun theBackArrowLeavesWithoutSubmitting() {
		val auth = Robolectric.buildActivity(AuthActivity::class.java, AuthActivity.newIntent(null, RegistrationEmailFragment::class)).setup().get()
		type(auth.screen<RegistrationEmailFragment>().vb.email, "eva@example.com")
		// On the first step the back arrow finishes the activity.
		auth.homeButton().performClick()
		auth.screen<RegistrationEmailFragment>()
		assertTrue(auth.isFinishing)

		val second = startRegistration("eva@example.com")
		val passwords = second.screen<RegistrationFragment>()
		type(passwords.vb.password1, "tajne123")
		type(passwords.vb.password2, "tajne123")
		passwords.vb.conditionsSwitcher.isChecked = true
		second.homeButton().performClick()
		Thread.sleep(500) // a registration sent would be answered by now
		second.idle()
		// An empty session proves the filled-in password step was never submitted.
		assertNull(UserSession.user)
		assertTrue(second.isFinishing)
	}

	@Test
	fun aRotationKeepsTheStepInProgress() {
		val controller = Robolectric.buildActivity(AuthActivity::class.java, AuthActivity.newIntent(null, RegistrationEmailFragment::class)).setup()
		tapAndType(controller.get().screen<RegistrationEmailFragment>().vb.email, "eva@example.com")
		controller.get().continueButton().performClick()
		// recreate() destroys and rebuilds the activity as a rotation would. The contact step and
		// its copied e-mail must survive, and Continue stays inactive because name and phone are
		// still empty.
		controller.recreate()
		assertEquals("eva@example.com", ViewUtils.getText(controller.get().screen<RegistrationContactFragment>().vb.mejl))
		assertFalse(controller.get().continueButton().active)
	}

	@Test
	fun aTermsTextWithoutItsLinkStillShows() {
		// the start's download of the texts is done first, so its reload cannot undo the change below
		waitFor { File(RuntimeEnvironment.getApplication().filesDir, "liveui_translations.json").exists() }
		Thread.sleep(200)
		// a downloaded text reworded so that it no longer holds the underlined words
		val original = LiveUi.translations.put("registration_agreeTerms_text", Translation("I accept the conditions"))
		try {
			val auth = Robolectric.buildActivity(AuthActivity::class.java, AuthActivity.newIntent(null, RegistrationFragment::class)).setup().get().idle()
			// The reworded text is shown as given, even without the words the link belongs to.
			assertEquals("I accept the conditions", auth.screen<RegistrationFragment>().vb.conditionsText2.text.toString())
		} finally {
			LiveUi.translations["registration_agreeTerms_text"] = original
		}
	}

	private fun AuthActivity.homeButton() = findViewById<AmbiToolbar>(R.id.toolbar).findToolbarItem(android.R.id.home) as View

	@Test
	fun aTakenEmailIsRefused() {
		val auth = register("jana@example.com")
		// The server refuses an e-mail that already has an account: no session is set, and the
		// screen stays open.
		assertEquals(listOf("An account with this e-mail already exists."), auth.dialogs(StateDialog.State.SUCCESS))
		assertEquals(null, UserSession.user)
		assertFalse(auth.isFinishing)
	}
}
