package io.liveui.lib

import android.accounts.NetworkErrorException

import io.liveui.lib.core.Config
import io.liveui.lib.networking.http.HttpClient
import io.liveui.lib.networking.http.RequestMethod
import io.liveui.lib.networking.http.ResponseCode
import io.liveui.lib.networking.model.response.TranslationsRs

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import java.io.IOException

internal object DataManager {
    private val TAG = DataManager::class.java.simpleName

    fun downloadTranslations(resultListener: ((error: String?) -> Unit)? = null) {

        // Runs on an IO worker, so the listener is called off the main thread.
        GlobalScope.launch(Dispatchers.IO) {
            (try { getHttpClient().connect("liveui", RequestMethod.GET) } catch (e: IOException) { e.printStackTrace(); null }).apply {
                // A null connection (also an unreachable server) or any status but 200 counts as
                // failure; the listener then gets a non-null message, the text "null" when no
                // connection was made.
                if (this == null || responseCode != ResponseCode.OK) {
                    NetworkErrorException(
                        if (this != null && this.responseCode == -1) "invalid error"
                        else this?.responseCode.toString()
                    ).printStackTrace()
                    this?.errorStream?.close()
                    resultListener?.invoke(
                        if (this != null && this.responseCode == -1) "invalid error"
                        else this?.responseCode.toString()
                    )

                } else {
                    try {
                        // Closed once read, also when parsing fails.
                        inputStream?.use {
                            Storage.save(Parser().parse(it, TranslationsRs::class.java))
                        }
                        resultListener?.invoke(null)

                    } catch (ex: Exception) {
                        ex.printStackTrace()
                        // A null listener argument only means the status was 200; parse and save
                        // errors also report null.
                        resultListener?.invoke(null)
                    }
                }
            }
        }
    }


    internal fun getHttpClient() = HttpClient.Builder()
        .headers(
            HttpClient.Header("X-ApiKey", Config.apiKey),
            HttpClient.Header("platform", "android"),
            HttpClient.Header("version", 1.toString())
        // the setting ambiente.liveui.url points the library at another server
        ).build(System.getProperty("ambiente.liveui.url", "https://reservations.example/api"))

}
