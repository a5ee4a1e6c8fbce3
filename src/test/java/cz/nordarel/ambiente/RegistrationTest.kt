package cz.nordarel.ambiente

import android.app.Activity
import com.google.android.material.textfield.TextInputLayout
import cz.nordarel.ambiente.core.UserSession
import cz.nordarel.ambiente.core.ViewUtils
import cz.nordarel.ambiente.data.args.Label
import cz.nordarel.ambiente.ui.authentication.AuthActivity
import cz.nordarel.ambiente.ui.authentication.registration.RegistrationContactFragment
import cz.nordarel.ambiente.ui.authentication.registration.RegistrationEmailFragment
import cz.nordarel.ambiente.ui.authentication.registration.RegistrationFragment
import cz.nordarel.ambiente.ui.dialogs.StateDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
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
		assertEquals(email, ViewUtils.getText(contact.vb.mejl))
		tapAndType(contact.vb.name, "Eva Nová")
		tapAndType(contact.vb.phone, "777123456")
		auth.continueButton().performClick()
		return auth
	}

	private fun register(email: String) = startRegistration(email).also { auth ->
		val passwords = auth.screen<RegistrationFragment>()
		type(passwords.vb.password1, "tajne123")
		type(passwords.vb.password2, "tajne123")
		passwords.vb.conditionsSwitcher.isChecked = true
		auth.continueButton().performClick()
		waitFor { auth.dialogs(StateDialog.State.SUCCESS).isNotEmpty() }
	}

	@Test
	fun registrationStartedFromAVenueLogsInAndReturnsTheVenue() {
		val auth = register("eva@example.com")
		assertEquals(listOf("You have been registered"), auth.dialogs(StateDialog.State.SUCCESS))
		assertEquals("eva@example.com", UserSession.user!!.email)
		assertEquals("en", serverAccount("eva@example.com", "locale"))
		waitFor { serverAccount("eva@example.com", "deviceToken") == pushToken() }
		waitFor { auth.isFinishing }
		assertEquals(Activity.RESULT_OK, shadowOf(auth).resultCode)
		assertEquals("u-lipy", shadowOf(auth).resultIntent.getParcelableExtra<Label>("key_parcelable_data")!!.value)
	}

	@Test
	fun eachStepKeepsItsButtonInactiveUntilItsFieldsPass() {
		val auth = Robolectric.buildActivity(AuthActivity::class.java, AuthActivity.newIntent(null, RegistrationEmailFragment::class)).setup().get()
		val email = auth.screen<RegistrationEmailFragment>()
		type(email.vb.email, "eva@")
		assertFalse(auth.continueButton().active)
		auth.continueButton().performClick()
		assertEquals("Enter a valid e-mail", email.vb.email.error.toString())
		auth.finish()

		val passwords = startRegistration("eva@example.com").screen<RegistrationFragment>()
		type(passwords.vb.password1, "tajne")
		type(passwords.vb.password2, "jine123")
		passwords.requireActivity().continueButton().performClick()
		assertEquals("The password must have at least 6 characters", passwords.vb.password1.error.toString())
		assertEquals("The passwords do not match", passwords.vb.password2.error.toString())
		type(passwords.vb.password1, "jine123")
		assertFalse(passwords.requireActivity().continueButton().active)
		passwords.requireActivity().continueButton().performClick()
		waitFor { passwords.requireActivity().dialogs(StateDialog.State.SUCCESS).isNotEmpty() }
		assertEquals(listOf("To register, please agree to the terms and conditions."), passwords.requireActivity().dialogs(StateDialog.State.SUCCESS))
		passwords.vb.conditionsSwitcher.isChecked = true
		assertTrue(passwords.requireActivity().continueButton().active)
	}

	@Test
	fun aTakenEmailIsRefused() {
		val auth = register("jana@example.com")
		assertEquals(listOf("An account with this e-mail already exists."), auth.dialogs(StateDialog.State.SUCCESS))
		assertEquals(null, UserSession.user)
		assertFalse(auth.isFinishing)
	}
}
