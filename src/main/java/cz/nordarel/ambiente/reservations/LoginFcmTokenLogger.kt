/*
 * Serves as one shared RxJava consumer whose accept sends each user response to a verbose log
 * entry.
 */
package cz.nordarel.ambiente.reservations

import android.util.Log
import cz.nordarel.ambiente.data.api.model.response.UserRs
import io.reactivex.functions.Consumer

object LoginFcmTokenLogger: Consumer<UserRs> {

	override fun accept(rs: UserRs) {
		logUser(rs)
	}

	fun logUser(rs: UserRs) {
		Log.v("fcm", rs.toString())
	}
}
