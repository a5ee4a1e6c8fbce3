/*
 * Picks the language the library should use by matching the device's preferred locales against the
 * languages LiveUi has loaded. It falls back to the configured default when nothing is loaded or
 * nothing matches.
 */
package io.liveui.lib

import androidx.core.os.LocaleListCompat

import io.liveui.lib.core.Config
import io.liveui.lib.core.getLanguageTag

internal object LocaleHelper {

    fun getLiveUiLocale(): String {
        val currentSystemLocales = LocaleListCompat.getAdjustedDefault()

        val languages = LiveUi.availableLanguages
        val fallbackLanguage = mutableListOf<String>()
        var returnedLanguage: String? = null

        if (languages.isNullOrEmpty()) {
            Exception("LiveUi translations are empty!").printStackTrace()
            return Config.defaultLanguage
        }

        // System locales are scanned in preference order; the first exact tag match is kept,
        // otherwise the first available language sharing the primary subtag, so system "de-AT"
        // picks "de-DE".
        for (i in 0 until currentSystemLocales.size()) {
            if (returnedLanguage != null) break

            currentSystemLocales.get(i).apply {
                val language = getLanguageTag(this)
                languages.forEach { liveUiLanguage ->
                    if (liveUiLanguage == language) {
                        returnedLanguage = liveUiLanguage
                        // Leaves only the apply block, ending the scan of this locale; the break
                        // above then stops the outer loop.
                        return@apply
                    } else if (liveUiLanguage.split("-")[0] == this.language) {
                        fallbackLanguage.add(liveUiLanguage)
                    }
                }
            }
        }

        // An exact match beats every fallback, even one found for a higher-ranked locale: system
        // [de-AT, en-US] with languages [de-DE, en-US] returns en-US.
        return returnedLanguage ?: if (fallbackLanguage.isNotEmpty()) fallbackLanguage[0] else Config.defaultLanguage
    }


}
