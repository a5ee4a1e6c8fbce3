/*
 * Parcelable reservation state read from the JSON field state, with its message and time.
 */
package cz.nordarel.ambiente.data.api.model

import android.os.Parcelable
import cz.nordarel.ambiente.core.ReservationStatus
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
class State(
        @SerializedName("state") val stateName: String,
        val message: String,
        val at: String
) : Parcelable {

        /**
         * Scans each status and compares its apiString with stateName; the first match wins, and
         * an unknown name gives null.
         */
        val state: ReservationStatus? get() {
                for (value in ReservationStatus.values()) {
                        if (value.apiString == stateName) return value
                }
                return null
        }
}
