/*
 * Loads the logged-in user's reservations and cancels reservations. Before either result is
 * published, applyReservations prepares the list: it drops reservations without a state, attaches
 * venue names from the cached PlacesMap, and sorts by state.
 */
package cz.nordarel.ambiente.reservations

import android.text.SpannableString
import androidx.lifecycle.MutableLiveData
import cz.nordarel.ambiente.core.ApiLiveData
import cz.nordarel.ambiente.data.api.model.PlacesMap
import cz.nordarel.ambiente.data.api.model.response.CancelReservationRs
import cz.nordarel.ambiente.data.api.model.response.UserRs
import cz.nordarel.ambiente.viewmodel.BaseViewModel

class ReservationListViewModel : BaseViewModel() {

	val cancelResult = ApiLiveData.create<CancelReservationRs>()

	private val reservationsLiveData = MutableLiveData<UserRs>()

	val liveData: MutableLiveData<UserRs> get() = reservationsLiveData

	fun refreshUser() {
		// When nobody is logged in, nothing is fetched or posted.
		if (!dataManager.isLogged) {
			return
		}

		dataManager.getUser().subscribe({
			applyReservations(it)
			reservationsLiveData.postValue(it)
		}, { onError(it, UserRs::class) })
	}

	val cachedUser: UserRs? get() {
		return dataManager.cachedUser
	}

	fun cancelReservation(reservationId: String, placeName: String) {
		dataManager.cancelReservation(reservationId).subscribe({
			// The cancel response carries the venue name so that cancelResult observers can show
			// it.
			it.placeName = placeName
			applyReservations(it.userRs)
			cancelResult.postResult(it)
		}, { cancelResult.postError(it) })
	}

	private fun applyReservations(user: UserRs?) {
		if (user == null) {
			return
		}

		// Replaces user.reservations on the passed object. A placeId missing from the cached map
		// gets an empty name. When no map is cached, names stay unchanged.
		user.reservations
			.filter { it.state.state != null }
			.also { reservations ->
				val cachedData: PlacesMap? = dataManager.getCachedData(PlacesMap::class)
				if (cachedData != null) {
					reservations.forEach { reservation ->
						reservation.placeName = cachedData[reservation.placeId]?.first ?: SpannableString("")
					}
				}
			}
			.sortedBy { it.state.state }
			.also { sortedList ->
				user.reservations = sortedList
			}
	}
}
