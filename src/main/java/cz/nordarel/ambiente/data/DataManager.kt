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
import io.reactivex.h
import kotlin.reflect.KClass

interface DataManager {
	val places: h<PlacesRs>
	/**
	 * Nullable, so callers must handle the case where no detail data is available for the id.
	 */
	fun getDetailData(placeId: String): Pair<Place, List<Reservation>>?

	fun login(username: String, password: String): h<UserRs>

	fun register(request: RegisterRq): h<UserRs>
	fun resetPasswordRequest(email: String): h<ResetPasswordRequestRs>
	fun saveFavorites(favorites: Favorites)
	val favorites: Favorites
	/**
	 * Nullable, and saveSortingTag also accepts null.
	 */
	val sortingTag: String?
	fun saveSortingTag(sortingTag: String?)
	val user: h<UserRs>

	fun logout()
	val isLogged: Boolean
	/**
	 * Every field defaults to null, so callers can name only the ones they pass.
	 */
	fun updateUser(
		firstName: String? = null,
		lastName: String? = null,
		email: String? = null,
		phone: String? = null,
		street: String? = null,
		city: String? = null
	): h<UserRs>

	/**
	 * Nothing ties D to clazz, so the caller must request the type that was stored under that
	 * class.
	 */
	fun <D> getCachedData(clazz: KClass<*>): D?
	fun postReservation(reservation: ReservationRq): h<ReservationRs>
	fun setupNewPassword(token: String, password: String?, passwordConfirmation: String): h<UserRs>

	// app setup
	fun setLanguage(language: String)

	// tutorial
	fun setShowTutorial(show: Boolean)
	fun showTutorial(): Boolean

	// slots
	fun getSlots(placeId: String): h<AvailableReservationSlots>
	fun getCachedSlots(placeId: String): AvailableReservationSlots?
	fun hasCachedSlots(placeId: String): Boolean

	// reservations
	fun cancelReservation(reservationId: String): h<CancelReservationRs>

	/**
	 * Synchronous read, unlike user, which is delivered through h.
	 */
	val cachedUser: UserRs?
	fun hasCachedData(clazz: KClass<*>): Boolean

	fun clearCache()
}
