/*
 * Loads and holds state for the place detail screen in three LiveData fields. detailData carries
 * the place with its reservations. placeReservations carries the user's reservations for one
 * place, and remainingReservations carries those left for that place after a cancellation. Results
 * and errors are posted, not set, so callbacks may arrive off the main thread.
 */
package cz.nordarel.ambiente.ui.places.detail

import android.text.Spanned
import androidx.lifecycle.MutableLiveData
import cz.nordarel.ambiente.viewmodel.BaseViewModel
import cz.nordarel.ambiente.core.AnalyticsTracker
import cz.nordarel.ambiente.core.ApiLiveData
import cz.nordarel.ambiente.data.api.model.Place
import cz.nordarel.ambiente.data.api.model.Reservation

class PlaceDetailViewModel : BaseViewModel() {
    val detailData: MutableLiveData<Pair<Place, List<Reservation>>> = MutableLiveData()
    val remainingReservations: ApiLiveData<List<Reservation>> = ApiLiveData.create()
    val placeReservations: ApiLiveData<List<Reservation>> = ApiLiveData.create()

    fun loadDetail(placeId: String) {
        // postValue lets this run off the main thread. The value is exposed through detailData
        // and getLiveData.
        detailData.postValue(dataManager.getDetailData(placeId))
    }

    /**
     * On success, the reservations in the response are filtered to this place. If userRs or its
     * reservations is null, an empty list is posted instead. Success and failure each log an
     * analytics event carrying the place name.
     */
    fun cancelReservation(reservationId: String, placeId: String, placeName: Spanned) {
        dataManager.cancelReservation(reservationId).subscribe({
            remainingReservations.postResult(it.userRs?.reservations?.filter { it.placeId == placeId } ?: listOf())
            AnalyticsTracker.logEvent("venueDetail_dialog_delete_success", { it.put("venueName", placeName) })
        }, {
            remainingReservations.postError(it)
            AnalyticsTracker.logEvent("venueDetail_dialog_delete_failure", { it.put("venueName", placeName) })
        })
    }

    /**
     * Fetches the user and keeps only reservations whose placeId matches. Failures reach
     * placeReservations as errors.
     */
    fun loadReservations(placeId: String) {
        dataManager.getUser().subscribe({
            placeReservations.postResult(it.reservations.filter { it.placeId == placeId })
        }, {
            placeReservations.postError(it)
        })
    }

    /**
     * The unchecked cast returns detailData as any requested type, so the caller must ask for
     * Pair<Place, List<Reservation>> or fail where the value is used.
     */
    @Suppress("UNCHECKED_CAST")
    fun <DataType> getLiveData(): MutableLiveData<DataType> = detailData as MutableLiveData<DataType>

    /**
     * Nothing is fetched when slots for the place are already cached. Both consumers discard what
     * they get, so the call exposes no result.
     */
    fun loadSlots(placeId: String) {
        if (!dataManager.hasCachedSlots(placeId)) {
            dataManager.getSlots(placeId).subscribe(NoOpSlotsConsumer, NoOpErrorConsumer)
        }
    }

    fun isUserLoggedIn() = dataManager.isLogged
}
