/*
 * Mutable reservation request body whose extra details serialize under the JSON key "details".
 */
package cz.nordarel.ambiente.data.api.model.request

import com.google.gson.annotations.SerializedName

import cz.nordarel.ambiente.data.api.model.Fields

class ReservationRq {

    var venueId: String? = null
    var people: Int? = null
    var startAt: String? = null

    @SerializedName("details")
    val fields: Fields = Fields()

    var stayTime: String? = null
    val platform = "android"

    fun validate(): Boolean {
        // Only venue, party size and start time are required; stayTime and details may stay unset.
        return venueId != null && people != null && startAt != null
    }
}
