/*
 * Persists the translations response as JSON in a file under filesDir and reads it back. save
 * serialises with Parser, writes a temporary file and renames it over the target. loadTranslations
 * prefers that file and falls back to parsing a raw resource. Both depend on
 * LiveUi.applicationContext.
 */
package io.liveui.lib

import androidx.annotation.RawRes

import io.liveui.lib.networking.model.response.TranslationsRs

import java.io.File

/**
 * Keeps the last downloaded translations in the app's files.
 */
internal object Storage {
    private const val FILE_NAME = "liveui_translations.json"

    /**
     * Recomputed on each access. If applicationContext is still null, the !! makes save throw,
     * while in loadTranslations the exception is caught and the raw-resource branch returns null.
     */
    private val file get() = File(LiveUi.applicationContext!!.filesDir, FILE_NAME)

    fun save(translations: TranslationsRs?) {
        if (translations == null) return
        // Written aside first, so a load running meanwhile reads the old copy whole.
        val temporary = File(file.path + ".tmp")
        temporary.writeText(Parser().toJson(translations), Charsets.UTF_8)
        temporary.renameTo(file)
    }

    /**
     * The saved download, else the translations of the raw resource resId.
     */
    fun loadTranslations(@RawRes resId: Int): TranslationsRs? {
        try {
            if (file.exists()) {
                file.reader(Charsets.UTF_8).use { reader ->
                    Parser().parse(reader, TranslationsRs::class.java)?.let { return it }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return try {
            LiveUi.applicationContext?.resources?.openRawResource(resId)?.use {
                Parser().parse(it, TranslationsRs::class.java)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
