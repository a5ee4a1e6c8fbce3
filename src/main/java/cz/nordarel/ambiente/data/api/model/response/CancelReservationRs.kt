/*
 * Cancellation response whose constructor holds only the status string.
 */
package cz.nordarel.ambiente.data.api.model.response

import com.google.gson.annotations.SerializedName

data class CancelReservationRs(
    @SerializedName("status")
    val status: String
) {

    /**
     * These three are declared in the body, so data-class equals, hashCode and copy ignore them.
     */
    var userRs: UserRs? = null
    var reservationId: String = ""
    var placeName: String = ""
}
