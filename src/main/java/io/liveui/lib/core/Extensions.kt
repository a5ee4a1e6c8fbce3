/*
 * Small helpers for the LiveUi client: a logging switch, a Locale language tag, Base64 decoding to
 * UTF-8 text, a typed SharedPreferences writer and a URL check.
 */
package io.liveui.lib.core

import android.content.SharedPreferences
import android.util.Base64

import io.liveui.lib.Parser

import java.net.MalformedURLException
import java.net.URL
import java.util.Locale

/**
 * Logs every request and response of the LiveUi client.
 */
var httpLoggingEnabled = false

fun getLanguageTag(locale: Locale): String = locale.toLanguageTag()

/**
 * Null in gives null out. Input that is not valid Base64 makes Base64.decode throw
 * IllegalArgumentException.
 */
fun String?.fromBase64(): String? = this?.let { String(Base64.decode(it, Base64.NO_WRAP), Charsets.UTF_8) }

/**
 * null removes key. Strings and primitives are stored natively, anything else as Base64 of its
 * JSON.
 */
fun SharedPreferences.setValue(key: String, value: Any?) {
    val editor = edit()
    when (value) {
        null -> editor.remove(key)
        is String -> editor.putString(key, value)
        is Int -> editor.putInt(key, value)
        is Boolean -> editor.putBoolean(key, value)
        is Float -> editor.putFloat(key, value)
        is Long -> editor.putLong(key, value)
        else -> editor.putString(key, Base64.encodeToString(Parser().toJson(value).toByteArray(Charsets.UTF_8), Base64.NO_WRAP))
    }
    editor.apply()
}

/**
 * An http or https URL with a host.
 */
fun String.isUrl(): Boolean = try {
    URL(this).let { (it.protocol == "http" || it.protocol == "https") && it.host.isNotEmpty() }
} catch (e: MalformedURLException) {
    false
}
