/*
 * Reservation read from the API; JSON key venueId maps to placeId, and reservationText is a
 * display field kept outside the constructor.
 */
package cz.nordarel.ambiente.data.api.model.response

import android.text.SpannableString
import android.text.Spanned

import com.google.gson.annotations.SerializedName

import cz.nordarel.ambiente.data.api.model.Fields
import cz.nordarel.ambiente.data.api.model.State

class ReservationRs(
    val id: String,
    val createdAt: String,
    @field:SerializedName("venueId") val placeId: String,
    val people: Int,
    val startAt: String,
    val details: Fields,
    val state: State
) {
    /**
     * Starts as an empty span until something assigns formatted text.
     */
    var reservationText: Spanned = SpannableString("")
}
