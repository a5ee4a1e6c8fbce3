/*
 * Provides the shared date patterns and small helpers for stored preferences, calendars and dates.
 * get reads a value back by its reified type: strings and primitives go through the matching
 * SharedPreferences getter, and any other type is decoded and parsed with the app's Gson. put
 * leaves the writing to the LiveUi extension, and the calendar and date helpers format with the
 * two patterns above.
 */
package cz.nordarel.ambiente.core

import android.content.SharedPreferences
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.Fragment
import io.liveui.lib.core.fromBase64
import io.liveui.lib.core.setValue
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Day keys of the reservation slots.
 */
internal const val DAY_KEY_FORMAT = "yyyy-MM-dd"

/**
 * Date-times the API sends and receives.
 */
internal const val DATE_TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ssXXX"

/**
 * default when nothing is stored under key. Strings and primitives are stored natively, anything
 * else as Base64 of its JSON (see put); JSON that does not read back gives null.
 */
inline fun <reified T : Any> get(preferences: SharedPreferences, key: String, default: T? = null): T? {
	// Checked first, so the fallback values passed to the getters below are never returned; T must
	// match the type that was stored, since a platform getter for another type throws
	// ClassCastException, which is not caught here.
	if (!preferences.contains(key)) return default
	// T::class is known at the call site because get is inline with a reified T, so Double and
	// every other type fall to the JSON branch.
	return when (T::class) {
		String::class -> preferences.getString(key, null) as T?
		Boolean::class -> preferences.getBoolean(key, false) as T
		Int::class -> preferences.getInt(key, 0) as T
		Long::class -> preferences.getLong(key, 0L) as T
		Float::class -> preferences.getFloat(key, 0f) as T
		else -> try {
			// Any exception, such as malformed text or JSON of another shape, is printed and
			// yields null, not default.
			ViewUtils.createGson().fromJson(preferences.getString(key, null).fromBase64(), T::class.java)
		} catch (e: Exception) {
			e.printStackTrace()
			null
		}
	}
}

/**
 * null removes key; stored the way the bundled LiveUi library stores its own values.
 */
fun put(preferences: SharedPreferences, key: String, value: Any?) = preferences.setValue(key, value)

/**
 * clone gives a separate Calendar with the same time and zone, so adding days to the copy leaves
 * the original where it was.
 */
fun Calendar.dup(): Calendar = clone() as Calendar

/**
 * The key of this day in the reservation slots.
 */
fun Calendar.idKey(): String = SimpleDateFormat(DAY_KEY_FORMAT, Locale.US).also { it.timeZone = timeZone }.format(time)

/**
 * Formats in the device's default time zone; XXX writes the offset as, for example, +02:00, or Z
 * at offset zero.
 */
fun Date.toRequestDateFormat(): String = SimpleDateFormat(DATE_TIME_FORMAT, Locale.US).format(this)

/**
 * The notification-settings row is left out while notifications are on.
 */
fun Fragment.isHeaderHidden(): Boolean = context?.let { NotificationManagerCompat.from(it).areNotificationsEnabled() } ?: true
