/*
 * Sends screen views and named events to the Firebase Analytics handle on
 * BaseApplication.instance, so the application must have run onCreate before any call; events take
 * their parameters from a map the caller fills and may be logged on an Activity's UI thread.
 */
package cz.nordarel.ambiente.core

import android.app.Activity
import android.os.Bundle
import androidx.collection.ArrayMap

object AnalyticsTracker {

    fun trackScreen(activity: Activity?, screenName: String) {
        if (activity != null) {
            BaseApplication.instance.firebaseAnalytics.setCurrentScreen(activity, screenName, null)
        }
    }

    fun logEvent(eventName: String, bundleFiller: ((ArrayMap<String, Any?>) -> Any?)? = null){
        val bundle = Bundle()
        val map = ArrayMap<String, Any?>()
        // the filler may return an Activity on whose UI thread the event gets logged
        val fillerResult = bundleFiller?.invoke(map)
        if(!map.isEmpty()){
            for (entry in map.entries){
                // A null value is stored as the string "null", because toString on a nullable Any
                // returns that text.
                bundle.putString(entry.key, entry.value.toString())
            }
        }

        when (fillerResult) {
            is Activity -> fillerResult.runOnUiThread { BaseApplication.instance.firebaseAnalytics.logEvent(eventName, bundle) }
            else -> BaseApplication.instance.firebaseAnalytics.logEvent(eventName, bundle)
        }
    }
}
