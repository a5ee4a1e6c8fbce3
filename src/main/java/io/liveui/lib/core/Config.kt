/*
 * Process-wide settings for the LiveUi client, held in a Kotlin object. apiKey, translationsResId
 * and notifyViewsAfterDownload are plain mutable fields. defaultLanguage and selectedLanguage are
 * computed on every read, and selectedLanguage also writes through to Preferences, so a change is
 * seen at once.
 */
package io.liveui.lib.core

import androidx.annotation.RawRes

import io.liveui.lib.LiveUi
import io.liveui.lib.LocaleHelper
import io.liveui.lib.Preferences

object Config {
    /**
     * Sent as X-ApiKey with the translations download.
     */
    var apiKey: String = ""

    /**
     * The translations compiled into the app, used until a download has been saved.
     */
    @RawRes
    var translationsResId: Int = 0

    /**
     * The language the translations name as their default.
     */
    val defaultLanguage: String
        get() = LiveUi.liveUiDefaultLocale.language

    /**
     * The language chosen with LiveUi.setLanguage, else the best match of the device locales.
     */
    var selectedLanguage: String
        get() = Preferences.selectedTranslation ?: LocaleHelper.getLiveUiLocale()
        set(value) {
            Preferences.selectedTranslation = value
        }

    var notifyViewsAfterDownload: Boolean = true
}
