package cz.nordarel.ambiente.data.api.model.response

import cz.nordarel.ambiente.core.ReservationStatus
import cz.nordarel.ambiente.core.ViewUtils
import cz.nordarel.ambiente.data.Cache
import cz.nordarel.ambiente.data.api.model.Reservation
import cz.nordarel.ambiente.data.api.model.base.BaseResponse
import java.util.Calendar

data class UserRs(
        val id: String = "",
        var name: String = "",
        var reservations: List<Reservation> = emptyList(),
        var phoneNumber: String = "",
        val email: String = "",
        val locale: String = "",
        val createdAt: String = "",
        val authToken: String = ""
): Cache, BaseResponse {

    /**
     * Set once when the object is created, so cache age counts from construction, not from the
     * last access. The constructor defaults give Gson a no-arg constructor that runs this.
     */
    private val timestamp: Long = System.currentTimeMillis()

    override fun isCacheValid(): Boolean {
        // Stays valid for 300000 ms after construction; after that callers should refetch.
        return !ViewUtils.isExpired(timestamp, 300_000L) // 5 minutes
    }

    override fun isValid(): Boolean {
        return true
    }

    // keep only non-cancelled reservations starting more than 20 minutes from now
    fun filterReservations() {
        val now = Calendar.getInstance()
        now.add(Calendar.MINUTE, 20) // add 20 minutes
        val filtered = arrayListOf<Reservation>()
        for (res in reservations) {
            // Keeps a reservation only if it starts strictly after now plus 20 minutes and is not
            // cancelled.
            if (ViewUtils.parseDate(res.startAt).after(now) && res.state.state != ReservationStatus.CANCELLED) {
                filtered.add(res)
            }
        }

        // Replaces the list instead of editing it, so repeated calls only drop items as time
        // passes.
        reservations = filtered
    }
}
