/*
 * Gathers the helpers the screens share in one object that keeps no state apart from a recorded
 * title height. Network errors flow from a Retrofit HttpException through getHttpResponse to
 * toApiError, which parses the error body with the Gson from createGson. Date strings from the API
 * go through parseDate, whose Calendar feeds formatDate and formatTime. The input helpers read
 * trimmed text from TextInputLayout fields and attach done and focus-lost actions, and the dialog
 * helpers send success and error messages down one StateDialog path on the given fragment manager.
 */
package cz.nordarel.ambiente.core

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Point
import android.net.Uri
import android.text.SpannableString
import android.text.Spanned
import android.util.Patterns
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import cz.lataupe.ambiente.R
import cz.nordarel.ambiente.data.DataManager
import cz.nordarel.ambiente.data.Preferences
import cz.nordarel.ambiente.data.api.model.ApiError
import cz.nordarel.ambiente.data.api.model.AvailableReservationSlots
import cz.nordarel.ambiente.ui.dialogs.StateDialog
import cz.nordarel.ambiente.utils.inputfield.TextChangeListener
import cz.nordarel.ambiente.view.AmbiEditText
import io.liveui.lib.LiveUi
import retrofit2.HttpException
import retrofit2.Response
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.math.roundToInt

/**
 * View, input, dialog, date and data helpers shared by the screens. All sizes are in px.
 */
object ViewUtils {

	/**
	 * Compared with the trimmed text, so a 5-character password fails and a 6-character one
	 * passes.
	 */
	private const val MIN_PASSWORD_LENGTH = 6

	/**
	 * Tried in this order; a pattern counts only when it consumes the whole value.
	 */
	private val parsePatterns = arrayOf(DATE_TIME_FORMAT, "yyyy-MM-dd'T'HH:mm:ss", DAY_KEY_FORMAT, "HH:mm")

	/**
	 * Only recorded: nothing reads it yet.
	 */
	private var titleHeight = 0

	// singletons and network

	fun getDataManager(): DataManager = BaseApplication.instance.dataManager

	fun getUserStorage(): Preferences = BaseApplication.instance.preferences

	/**
	 * Slots are read through SlotsDeserializer wherever they occur.
	 */
	fun createGson(): Gson = GsonBuilder()
		.registerTypeAdapter(AvailableReservationSlots::class.java, AvailableReservationSlots.SlotsDeserializer())
		.create()

	/**
	 * Any throwable that is not an HttpException, such as a timeout, gives null.
	 */
	fun getHttpResponse(throwable: Throwable): Response<*>? = (throwable as? HttpException)?.response()

	/**
	 * Reads the error body of an HTTP error; anything else, or a body that does not parse, gives
	 * an empty ApiError.
	 */
	fun toApiError(throwable: Throwable): ApiError {
		return try {
			// string() reads the error body once; an empty body makes Gson return null, which the
			// elvis below turns into an empty ApiError.
			getHttpResponse(throwable)?.errorBody()?.string()?.let { createGson().fromJson(it, ApiError::class.java) }
		} catch (e: Exception) {
			e.printStackTrace()
			null
		} ?: ApiError()
	}

	/**
	 * The languages the API and the translations know: Czech, else English.
	 */
	fun getLocaleCode(locale: Locale?): String = if (locale?.language == "cs") "cs" else "en"

	/**
	 * Strictly greater: an age exactly equal to maxAgeMillis is not expired, and a timestamp in
	 * the future gives a negative age and is not expired.
	 */
	fun isExpired(timestamp: Long, maxAgeMillis: Long): Boolean = System.currentTimeMillis() - timestamp > maxAgeMillis

	// dates

	fun isSameDay(first: Calendar, second: Calendar): Boolean =
		first.get(Calendar.YEAR) == second.get(Calendar.YEAR) && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR)

	/**
	 * Accepts a date-time with or without offset, a day key or a time. A value that fits none
	 * gives the epoch, which every caller treats as past.
	 */
	fun parseDate(value: String): Calendar {
		// getInstance carries the default time zone, and the parsed instant is set into it, so the
		// result reads in the device's zone.
		val calendar = Calendar.getInstance()
		val normalized = value.trim()
		for (pattern in parsePatterns) {
			// Non-lenient, so month 13 or day 32 fails instead of rolling into the next year or
			// month.
			val format = SimpleDateFormat(pattern, Locale.US).apply { isLenient = false }
			val position = ParsePosition(0)
			val date = format.parse(normalized, position)
			// An index at the end means the whole value was consumed; a pattern that matched only
			// a prefix is rejected and the next one is tried. For example, 18:30 fails the three
			// date patterns and is read by HH:mm as that time on the epoch day.
			if (date != null && position.index == normalized.length) {
				calendar.time = date
				return calendar
			}
		}
		calendar.timeInMillis = 0
		return calendar
	}

	/**
	 * Day and month without leading zeros, each followed by a dot: the fifth day of the eleventh
	 * month gives 5.11. It formats in the default time zone, not in the calendar's own zone.
	 */
	fun formatDate(date: Calendar): String = SimpleDateFormat("d.M.", Locale.US).format(date.time)

	fun formatDate(value: String): String = formatDate(parseDate(value))

	/**
	 * 24-hour clock with leading zeros: five past nine in the evening gives 21:05.
	 */
	fun formatTime(time: Calendar): String = SimpleDateFormat("HH:mm", Locale.US).format(time.time)

	fun formatTime(value: String): String = formatTime(parseDate(value))

	/**
	 * The word after a number of people: one, two to four, or five and more.
	 */
	fun peopleWord(count: Int): String = LiveUi.getString(
		when (count) {
			// 0 and negative counts reach the else branch, so 3 takes the few form and 0 or 7 the
			// many form.
			1 -> R.string.reservation_people_one
			in 2..4 -> R.string.reservation_people_few
			else -> R.string.reservation_people_many
		}
	).toString()

	// input fields

	fun getText(input: TextInputLayout): String = input.editText?.text?.toString()?.trim().orEmpty()

	/**
	 * Whitespace alone counts as empty, since getText trims.
	 */
	fun isEmpty(input: TextInputLayout): Boolean = getText(input).isEmpty()

	/**
	 * Runs on the trimmed text, so trailing spaces do not fail the check; an empty field fails.
	 */
	fun isEmailValid(input: TextInputLayout): Boolean = Patterns.EMAIL_ADDRESS.matcher(getText(input)).matches()

	/**
	 * -1 when the password is long enough, otherwise the text to show.
	 */
	@StringRes
	fun getPasswordErrorRes(input: TextInputLayout): Int =
		if (getText(input).length < MIN_PASSWORD_LENGTH) R.string.password_short_reason else -1

	/**
	 * The field holds one listener, so this replaces an earlier one.
	 */
	fun addTextChangedListener(input: TextInputLayout, listener: TextChangeListener) {
		(input.editText as? AmbiEditText)?.textChangeListener = listener
	}

	/**
	 * Replaces any editor-action listener already on the field, unlike setOnFocusLostListener; a
	 * layout without an EditText gets no listener at all.
	 */
	fun setOnDoneAction(input: TextInputLayout, action: () -> Unit) {
		input.editText?.setOnEditorActionListener { _, actionId, event ->
			val done = actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO
					|| actionId == EditorInfo.IME_ACTION_SEND
					|| (event?.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN)
			// Only the key-down of Enter counts, so a hardware Enter press runs the action once
			// and not again on key-up.
			if (done) action()
			// Returning done consumes the event only when the action ran, and leaves other IME
			// actions such as Next to the default handling.
			done
		}
	}

	/**
	 * Keeps a focus listener set before, so both run. The listener runs posted and only while the
	 * field is still attached, so a screen that is being replaced or closed does not submit again.
	 */
	fun setOnFocusLostListener(input: TextInputLayout, listener: () -> Unit) {
		val editText = input.editText ?: return
		val previous = editText.onFocusChangeListener
		// Each call wraps the listener already set, so calling this twice on one field runs both
		// listeners on every focus loss.
		editText.setOnFocusChangeListener { view, hasFocus ->
			previous?.onFocusChange(view, hasFocus)
			if (!hasFocus) view.post { if (view.isAttachedToWindow) listener() }
		}
	}

	fun setText(input: TextInputLayout, text: CharSequence?) {
		input.editText?.setText(text)
	}

	fun setText(view: TextView, text: CharSequence?) {
		view.text = text
	}

	fun hideKeyboard(fragment: Fragment, context: Context?, focusedView: View?) {
		// The context argument wins over the fragment's; with neither, manager is null and nothing
		// happens.
		val manager = (context ?: fragment.context)?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
		// The token comes from the focused view, else the fragment's root view, else the
		// activity's window.
		val token = (focusedView ?: fragment.view)?.windowToken ?: fragment.activity?.window?.decorView?.windowToken
		manager?.hideSoftInputFromWindow(token, 0)
	}

	// views

	/**
	 * A hidden view takes no space.
	 */
	fun setVisible(view: View, visible: Boolean) {
		view.visibility = if (visible) View.VISIBLE else View.GONE
	}

	/**
	 * Each side defaults to the current padding, so setPadding(view, top = 8) changes only the
	 * top.
	 */
	fun setPadding(
		view: View,
		left: Int = view.paddingLeft,
		top: Int = view.paddingTop,
		right: Int = view.paddingRight,
		bottom: Int = view.paddingBottom
	) {
		view.setPadding(left, top, right, bottom)
	}

	fun setMargins(view: View, left: Int, right: Int) {
		// A view whose layout params carry no margins is left as it is.
		val params = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
		params.leftMargin = left
		params.rightMargin = right
		// Assigning layoutParams back makes the view request a new layout; the top and bottom
		// margins keep their values.
		view.layoutParams = params
	}

	fun scrollToStart(recycler: RecyclerView, smooth: Boolean = true) {
		// The smooth scroll animates through the items; the plain one jumps.
		if (smooth) recycler.smoothScrollToPosition(0) else recycler.scrollToPosition(0)
	}

	/**
	 * Uses the system density, not the activity's: with density 2.625, 16 dp gives 42 px and 10 dp
	 * gives 26.25, rounded to 26.
	 */
	fun dpToPx(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()

	fun getStatusBarHeight(): Int {
		val resources = Resources.getSystem()
		// Looked up by name in the platform resources; where the name is missing the id is 0 and
		// the height is 0.
		val id = resources.getIdentifier("status_bar_height", "dimen", "android")
		return if (id > 0) resources.getDimensionPixelSize(id) else 0
	}

	/**
	 * 0 unless a navigation bar takes part of the screen.
	 */
	fun getNavigationBarHeight(activity: Activity): Int {
		val display = activity.windowManager.defaultDisplay
		val usable = Point()
		val real = Point()
		display.getSize(usable)
		display.getRealSize(real)
		// A real size of 1080x2400 against a usable 1080x2274 goes on to the lookup, while equal
		// sizes return 0.
		if (real.y <= usable.y && real.x <= usable.x) return 0
		val id = activity.resources.getIdentifier("navigation_bar_height", "dimen", "android")
		// The result is the platform dimension, not the difference between the two sizes.
		return if (id > 0) activity.resources.getDimensionPixelSize(id) else 0
	}

	/**
	 * Null while the window has no size yet.
	 */
	fun getScreenshot(activity: Activity): Bitmap? {
		val view = activity.window.decorView.rootView
		if (view.width <= 0 || view.height <= 0) return null
		// ARGB_8888 takes 4 bytes a pixel, so a 1080x2400 window needs about 10 MB; the caller
		// owns the bitmap.
		val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
		view.draw(Canvas(bitmap))
		return bitmap
	}

	/**
	 * Marks the text as tappable; the tap itself is the caller's.
	 */
	fun makeLinkable(view: TextView) {
		view.paintFlags = view.paintFlags or Paint.UNDERLINE_TEXT_FLAG
	}

	/**
	 * Opens url, in the app packageName when that is installed and enabled, otherwise
	 * fallbackUrl. A failure to open the fallback is thrown to the caller.
	 */
	fun openSocialLink(fragment: Fragment, url: String, packageName: String? = null, fallbackUrl: String) {
		// With the app missing or disabled the fallback opens straight away, and url is not tried.
		if (packageName != null && !EnabledPackageCheck(packageName)) {
			fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(fallbackUrl)))
			return
		}
		try {
			// setPackage limits the intent to that app; with packageName null, any app that
			// handles url may open it.
			fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply { packageName?.let { setPackage(it) } })
		} catch (e: ActivityNotFoundException) {
			// Reached when no activity handles url, including when the named app has none for it.
			fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(fallbackUrl)))
		}
	}

	fun setTitleHeight(height: Int) {
		titleHeight = height
	}

	// dialogs

	/**
	 * A success dialog; without a message it closes sooner. onDismiss runs when it is destroyed.
	 */
	fun showMessage(fragment: Fragment, message: CharSequence = "", onDismiss: (() -> Unit)? = null) {
		// childFragmentManager ties the dialog to the fragment, so it goes away with it.
		showStateDialog(fragment.childFragmentManager, message, StateDialog.State.SUCCESS, onDismiss)
	}

	fun showErrorDialog(fragment: Fragment, message: CharSequence = "", onDismiss: (() -> Unit)? = null) {
		showStateDialog(fragment.childFragmentManager, message, StateDialog.State.ERROR, onDismiss)
	}

	/**
	 * For screens without a fragment; the dialog sits on the activity's fragment manager.
	 */
	fun showErrorDialog(activity: FragmentActivity, message: CharSequence = "", onDismiss: (() -> Unit)? = null) {
		showStateDialog(activity.supportFragmentManager, message, StateDialog.State.ERROR, onDismiss)
	}

	private fun showStateDialog(manager: FragmentManager, message: CharSequence, state: StateDialog.State, onDismiss: (() -> Unit)?) {
		// A Spanned message keeps its styling; any other CharSequence, such as a String, is
		// wrapped in a SpannableString.
		StateDialog.newInstance(message as? Spanned ?: SpannableString(message), state).apply {
			// onDismiss is optional; a null one still leaves a listener set that does nothing.
			setDismissListener { onDismiss?.invoke() }
		}.showTagged(manager)
	}
}
