/*
 * Declares the data layer the app calls for places, the user account, reservations, slots,
 * favorites, sorting and app settings. Network-backed calls return RxJava Singles, while cached
 * data, favorites, the sorting tag, the tutorial flag and the login state are read synchronously.
 */
package cz.nordarel.ambiente.data

import cz.nordarel.ambiente.data.api.model.AvailableReservationSlots
import cz.nordarel.ambiente.data.api.model.Favorites
import cz.nordarel.ambiente.data.api.model.Place
import cz.nordarel.ambiente.data.api.model.Reservation
import cz.nordarel.ambiente.data.api.model.request.RegisterRq
import cz.nordarel.ambiente.data.api.model.request.ReservationRq
import cz.nordarel.ambiente.data.api.model.response.CancelReservationRs
import cz.nordarel.ambiente.data.api.model.response.PlacesRs
import cz.nordarel.ambiente.data.api.model.response.ReservationRs
import cz.nordarel.ambiente.data.api.model.response.ResetPasswordRequestRs
import cz.nordarel.ambiente.data.api.model.response.UserRs
import io.reactivex.Single
import kotlin.reflect.KClass

interface DataManager {
	fun getPlaces(): Single<PlacesRs>
	/**
	 * Synchronous and nullable, unlike the network calls, so a caller must handle a null result.
	 */
	fun getDetailData(placeId: String): Pair<Place, List<Reservation>>?

	fun login(email: String, password: String): Single<UserRs>

	fun register(request: RegisterRq): Single<UserRs>
	fun resetPasswordRequest(email: String): Single<ResetPasswordRequestRs>
	fun saveFavorites(favorites: Favorites)
	/**
	 * Read through this property and written through saveFavorites; the sorting tag follows the
	 * same split with saveSortingTag.
	 */
	val favorites: Favorites
	val sortingTag: String?
	fun saveSortingTag(sortingTag: String?)
	fun getUser(): Single<UserRs>

	fun logout()
	val isLogged: Boolean
	/**
	 * Every parameter defaults to null, so callers name only the fields they pass.
	 */
	fun updateUser(
		name: String? = null,
		phoneNumber: String? = null,
		email: String? = null,
		deviceToken: String? = null,
		password: String? = null
	): Single<UserRs>

	/**
	 * D is picked by the caller and not checked against clazz by the compiler, so the two must
	 * match at the call site.
	 */
	fun <D> getCachedData(clazz: KClass<*>): D?
	fun postReservation(reservation: ReservationRq): Single<ReservationRs>
	fun setupNewPassword(email: String, token: String?, password: String): Single<UserRs>

	// app setup
	fun setLanguage(language: String)
	fun refreshConfiguration()

	// tutorial
	fun setShowTutorial(show: Boolean)
	fun showTutorial(): Boolean

	// slots
	fun getSlots(placeId: String): Single<AvailableReservationSlots>
	fun getCachedSlots(placeId: String): AvailableReservationSlots?
	fun hasCachedSlots(placeId: String): Boolean

	// reservations
	fun cancelReservation(reservationId: String): Single<CancelReservationRs>

	/**
	 * Synchronous read, unlike getUser, which is delivered through Single.
	 */
	val cachedUser: UserRs?
	fun hasCachedData(clazz: KClass<*>): Boolean

	fun clearCache()
}
