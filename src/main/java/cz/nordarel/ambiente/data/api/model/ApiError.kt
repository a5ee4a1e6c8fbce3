/*
 * Holds an error body from the server and turns the first error key into a localized LiveUi
 * message, falling back to a default.
 */
package cz.nordarel.ambiente.data.api.model

import android.text.SpannableString
import android.text.Spanned

import com.google.gson.annotations.SerializedName

import io.liveui.lib.LiveUi

import kotlin.reflect.KClass

data class ApiError(
		@SerializedName("status") val status: String = "",
		@SerializedName("errors") val errors: List<Error> = listOf()
) {

	var data: Any? = null
	@Transient
	var throwable: Throwable? = null
	var responseClass: KClass<*>? = null


	fun getMessage(defaultMessageLiveUiId: Int): Spanned {
		return getMessage(LiveUi.getString(defaultMessageLiveUiId))
	}

	fun getMessage(defaultMessage: Spanned = SpannableString("")): Spanned {
		var result = defaultMessage
		if (!errors.isEmpty()) {
			// Only the first error's key is used, and any later errors are ignored.
			val key = errors[0]?.key
			if (key != null) {
				val msgFromServer = LiveUi.getString(key)
				// A result equal to the key itself counts as no translation, so for key "x"
				// returning "x" the default is kept.
				if (msgFromServer != SpannableString(key)) {
					result = msgFromServer
				}
			}
		}
		return result
	}
}
