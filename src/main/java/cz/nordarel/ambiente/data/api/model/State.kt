package cz.nordarel.ambiente.data.api.model

import android.os.Parcelable
import cz.nordarel.ambiente.core.ReservationStatus
import kotlinx.android.parcel.Parcelize

@Parcelize
class State(
        val state: String,
        val message: String,
        val at: String
) : Parcelable {

        /**
         * Exact, case-sensitive match on apiString. Returns null for any unknown status, and the
         * first match wins.
         */
        fun getState(): ReservationStatus? {
                for (value in ReservationStatus.values()) {
                        if (value.apiString == state) return value
                }
                return null
        }
}
