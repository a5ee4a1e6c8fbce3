package io.liveui.lib

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.text.Html
import android.text.Spanned
import android.util.Log

import androidx.annotation.ArrayRes
import androidx.annotation.RawRes
import androidx.annotation.StringRes
import androidx.collection.ArrayMap

import io.liveui.lib.core.Config
import io.liveui.lib.networking.model.Translation

import java.util.Locale

/**
 * Only the application context is stored, and it lives as long as the process.
 */
@SuppressLint("StaticFieldLeak")
object LiveUi {
    private val TAG = LiveUi::class.java.simpleName
    /**
     * Set by every reloadTranslations call; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var liveUiDefaultLocale: Locale
    internal var applicationContext: Context? = null
        get() {
            // Reading before init throws, so the safe calls on this property below never take
            // their null branch.
            if (field == null)
                throw NullPointerException("Context is null please call LiveUi.init")
            else
                return field
        }

    val translations = ArrayMap<String, Translation?>()
    private val languages = mutableListOf<String>()

    @Synchronized
    private fun getStringInternal(
        key: String,
        defaultString: String? = null
    ): String {

        // Lookup order is the translation's text, then the default, then the key itself, so an
        // unknown key "title" with no default returns "title".
        return translations[key]?.other ?: defaultString ?: key
    }

    /**
     * Synchronized, as are the reads of translations and languages, so a reload on the download's
     * worker never meets another reload or a read on the UI thread.
     */
    @Synchronized
    internal fun reloadTranslations() {
        val stored = Storage.loadTranslations(Config.translationsResId)
        // Cleared even when loading fails, so availableLanguages is empty after a failed load.
        languages.clear()
        if (stored?.languages.isNullOrEmpty()) {
            liveUiDefaultLocale = Locale("en")
            return
        }

        languages.addAll(stored!!.languages)
        liveUiDefaultLocale = Locale(stored.default)

        // Emptied first, so a key absent from the selected language falls back to its default or
        // key instead of keeping the value loaded before.
        translations.clear()
        stored.data.forEach { entry ->
            entry.value[Config.selectedLanguage]?.let {
                translations[entry.key] = it
            }
        }
        Config.notifyViewsAfterDownload
    }

    fun downloadTranslations() {
        // Reloads only when the download succeeded (null message); error messages are dropped.
        DataManager.downloadTranslations {
            it?.let {

            } ?: reloadTranslations()

        }
    }

    /**
     *  gets all stored translations.
     *
     * @return [ArrayMap] of [String] key and [ArrayMap] value
     */
    fun getAllTraslations(): ArrayMap<String, ArrayMap<String, Translation?>> {
        Storage.loadTranslations(Config.translationsResId).apply {
            return if (this?.data == null) {
                Exception("Missing translation data").printStackTrace()
                ArrayMap()
            } else this.data
        }
    }


    internal fun getKeyById(@StringRes id: Int): String? = applicationContext?.getString(id)

    /**
     * returns [List] of available languages which were downloaded in translations.
     *
     */
    val availableLanguages get() = synchronized(this) { languages.toList() }

    /**
     * returns current language. Values are ISO 639-1 Language Codes
     *
     */
    val selectedLanguage: String
        get() = Config.selectedLanguage

    /**
     * returns [Spanned] localized value for given [StringRes].
     *
     */
    fun getString(@StringRes id: Int, defaultString: String? = null): Spanned {
        // The resource text serves as the lookup key and, when untranslated, is returned itself;
        // the result is parsed as HTML.
        return Html.fromHtml(
            getStringInternal(
                applicationContext?.getString(id) ?: defaultString ?: ""
            )
        )
    }

    /**
     * returns [Spanned] localized value for given key.
     *
     */
    fun getString(key: String, defaultString: String? = null): Spanned {
        return Html.fromHtml(
            getStringInternal(key, defaultString)
        )
    }

    /**
     * returns array of [String] by given [ArrayRes].
     *
     */
    fun getStringArray(@ArrayRes id: Int): Array<String> {
        return applicationContext?.resources?.getStringArray(id)
            ?.map { getStringInternal(it) }?.toTypedArray()
            ?: arrayOf()
    }

    /**
     * returns [Spanned] localized value for given [StringRes].
     *
     */
    fun getStringHtml(@StringRes id: Int, defaultString: String? = null): Spanned {
        return Html.fromHtml(
            getStringInternal(
                applicationContext?.getString(id) ?: defaultString ?: ""
            )
        )
    }

    /**
     * returns [Spanned] localized value for given key.
     *
     */
    fun getStringHtml(key: String, defaultString: String? = null): Spanned {
        return Html.fromHtml(
            getStringInternal(key, defaultString)
        )
    }

    /**
     * returns [List] of [String] by given [ArrayRes].
     *
     */
    fun getStringList(id: Int): MutableList<String> {
        val createList: MutableList<String> = mutableListOf()
        applicationContext?.resources?.getStringArray(id)?.forEach {
            createList.add(getStringInternal(it))
        }
        return createList
    }

    /**
     * returns [ArrayMap] of [String] key and [Translation] value by given [languageCode].
     *
     * @param languageCode ISO 639-2 Language Codes and  ISO 3166-1 alpha-2 country codes in [String].
     *
     */
    fun getTraslationsByCode(languageCode: String): ArrayMap<String, Translation> {
        return Storage.loadTranslations(Config.translationsResId).let {
            val arrayMap = ArrayMap<String, Translation>()

            if (it?.data == null) {
                Exception("Missing translation data").printStackTrace()
            } else if (availableLanguages.contains(languageCode)) {
                it.data.forEach { entry ->
                    entry.value[languageCode]?.let { translation ->
                        arrayMap[entry.key] = translation
                    }
                }
            } else
                Exception("Translation $languageCode was not found").printStackTrace()

            return arrayMap
        }
    }

    /**
     * initialization of ui, needs to be called before getString methods.
     *
     *
     * @param application must be passed as application context value to get translations.
     * @param apiKey ApiKey String sent with translation requests.
     * @param rawResourcesId Resource Id of downloaded translations compiled into app.
     */
    fun init(
        application: Application,
        apiKey: String,
        @RawRes rawResourcesId: Int
    ) {
        applicationContext = application.applicationContext
        // Config must be set before the download starts, because the HTTP client reads the API key
        // from it.
        Config.apply {
            this.translationsResId = rawResourcesId
            this.apiKey = apiKey
        }

        DataManager.downloadTranslations {
            if (it == null) {
                reloadTranslations()
            } else {
                Log.v(TAG, it)
            }
        }

        // Loads stored data right away while the download runs; a successful download reloads
        // again.
        reloadTranslations()
    }

    /**
     * sets current language. Values are ISO 639-1 Language Codes
     *
     */
    fun setLanguage(language: String) {
        // Set first, because reloadTranslations reads the selected language from Config.
        Config.selectedLanguage = language
        reloadTranslations()
    }
}
