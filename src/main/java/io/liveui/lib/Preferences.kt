/*
 * Stores the selected translation in a private SharedPreferences file and reads it back through a
 * getter keyed by a hashed name.
 */
package io.liveui.lib

import android.content.Context

import io.liveui.lib.core.fromBase64
import io.liveui.lib.core.setValue

import kotlin.reflect.KClass

internal object Preferences {

    private const val DEFAULT_PREFS = "liveui"
    /**
     * Evaluated once, when this object is first used; the applicationContext getter throws until
     * LiveUi.init runs, so first use must come after init.
     */
    private val preferences = LiveUi.applicationContext?.getSharedPreferences(DEFAULT_PREFS, Context.MODE_PRIVATE)
    var selectedTranslation: String? = null
        get() {
            // The setter never assigns the backing field, so it stays null and every read goes to
            // the stored value.
            if (field == null) {
                // dispatch on the stored value type; only the String branch applies here
                val type: KClass<*> = String::class
                return preferences?.let {
                    when (type) {
                        String::class -> it.getString(KEY_SELECTED_TRANSLATION, null)
                        Int::class -> it.getInt(KEY_SELECTED_TRANSLATION, -1) as String
                        Boolean::class -> it.getBoolean(KEY_SELECTED_TRANSLATION, false) as String
                        Float::class -> it.getFloat(KEY_SELECTED_TRANSLATION, -1.0f) as String
                        Long::class -> it.getLong(KEY_SELECTED_TRANSLATION, -1L) as String
                        else -> it.getString(KEY_SELECTED_TRANSLATION, null).fromBase64()
                            ?.let { json -> Parser().parse(json, String::class.java) }
                    }
                }
            }
            return field
        }
        set(value) {
            preferences?.setValue(KEY_SELECTED_TRANSLATION, value)
        }

    /**
     * The key is the literal's hash code as text; changing the literal orphans values saved under
     * the old key.
     */
    private val KEY_SELECTED_TRANSLATION = "KEY_SELECTED_TRANSLATION".hashCode().toString()

}
