/*
 * Wraps the ApiService calls in RxJava Singles, keeps their responses in memory and passes user
 * settings through to Preferences. Each network method subscribes to the service inside
 * Single.create, adjusts the result, stores it in the class-keyed cache or the per-place slot
 * cache, and emits it. Failures go through handleError, which reacts to 401 and 410 responses
 * before the error is emitted. getPlaces fills the PlacesMap that getUser and postReservation read
 * for place names and post-reservation texts, so places should be loaded first or those texts come
 * out empty.
 */
package cz.nordarel.ambiente.data

import android.text.SpannableString
import android.util.ArrayMap
import android.util.Log

import androidx.core.os.ConfigurationCompat

import cz.nordarel.ambiente.core.BaseApplication
import cz.nordarel.ambiente.core.UserSession
import cz.nordarel.ambiente.core.ViewUtils
import cz.nordarel.ambiente.data.api.ApiService
import cz.nordarel.ambiente.data.api.model.AvailableReservationSlots
import cz.nordarel.ambiente.data.api.model.Favorites
import cz.nordarel.ambiente.data.api.model.Place
import cz.nordarel.ambiente.data.api.model.PlacesMap
import cz.nordarel.ambiente.data.api.model.Reservation
import cz.nordarel.ambiente.data.api.model.TagPickerItem
import cz.nordarel.ambiente.data.api.model.request.LoginRq
import cz.nordarel.ambiente.data.api.model.request.RegisterRq
import cz.nordarel.ambiente.data.api.model.request.ReservationRq
import cz.nordarel.ambiente.data.api.model.request.ResetPasswordRequestRq
import cz.nordarel.ambiente.data.api.model.request.SetupNewPasswordRq
import cz.nordarel.ambiente.data.api.model.request.UpdateUserRq
import cz.nordarel.ambiente.data.api.model.response.CancelReservationRs
import cz.nordarel.ambiente.data.api.model.response.PlacesRs
import cz.nordarel.ambiente.data.api.model.response.ReservationRs
import cz.nordarel.ambiente.data.api.model.response.ResetPasswordRequestRs
import cz.nordarel.ambiente.data.api.model.response.UserRs

import io.reactivex.Single
import io.reactivex.functions.Consumer
import io.reactivex.plugins.RxJavaPlugins

import java.net.HttpURLConnection

import kotlin.reflect.KClass

class DataManagerImpl(private val apiService: ApiService, private val preferences: Preferences) : DataManager {

	private val tag = javaClass.simpleName
	private var language: String? = null
	/**
	 * Holds one entry per class key; a put replaces the previous entry, and readers reject entries
	 * whose isCacheValid is false.
	 */
	private val cache = ArrayMap<KClass<*>, Cache>()
	/**
	 * Slot responses per place id, replaced on each successful getSlots; clearCache leaves this
	 * map untouched.
	 */
	private val slotsCache = ArrayMap<String, AvailableReservationSlots>()

	init {
		// Installs a process-wide RxJava error handler whenever an instance is built, so errors
		// that can no longer be delivered, such as those arriving after a Single was disposed, are
		// logged instead of reaching RxJava's default handler, which would crash.
		RxJavaPlugins.setErrorHandler(Consumer { throwable ->
			Log.w(tag, "Undeliverable exception received $throwable")
			throwable.printStackTrace()
		})
	}

	// Reacts to HTTP errors that concern the whole app and passes the error on
	private fun handleError(throwable: Throwable): Throwable {
		// Codes other than 401 and 410 cause no side effect; the same throwable is returned in
		// every case, so callers can write emitter.onError(handleError(it)).
		ViewUtils.getHttpResponse(throwable)?.let {
			when (it.code()) {
				HttpURLConnection.HTTP_UNAUTHORIZED -> {
					BaseApplication.instance.logout()
				}
				HttpURLConnection.HTTP_GONE -> {
					BaseApplication.instance.openUpgradeScreen()
				}
			}
		}

		return throwable
	}

	override fun cancelReservation(reservationId: String): Single<CancelReservationRs> {
		// After cancelling, the user is fetched again so the caller receives the updated
		// reservations; if that fetch fails, including when not logged in, the cancel result is
		// still emitted without userRs and without the reservation id set, so a successful cancel
		// never surfaces as an error.
		return Single.create { emitter ->
			apiService.cancelReservation(reservationId).subscribe(Consumer { reservationRs ->
				getUser().subscribe(Consumer { userRs ->
					reservationRs.userRs = userRs
					reservationRs.reservationId = reservationId
					emitter.onSuccess(reservationRs)
				}, Consumer {
					emitter.onSuccess(reservationRs)
				})
			}, Consumer {
				emitter.onError(handleError(it))
			})
		}
	}

	/**
	 * Empties only the class-keyed cache; cached slots survive.
	 */
	override fun clearCache() {
		cache.clear()
	}

	// Returns the cached entry only while it is valid and of exactly the requested class
	override fun <D> getCachedData(clazz: KClass<*>): D? {
		// A missing entry makes this comparison null rather than false, so it falls through to the
		// class check below, which then returns null.
		if (cache[clazz]?.isCacheValid() == false) return null
		// Requires an exact runtime class match, so an entry whose class differs from the key is
		// not returned; the cast to D is unchecked.
		return if (clazz.java == cache[clazz]?.javaClass) cache[clazz] as? D else null
	}

	override fun getCachedSlots(placeId: String): AvailableReservationSlots? {
		return if (hasCachedSlots(placeId)) slotsCache[placeId] else null
	}

	override val cachedUser: UserRs? get() {
		return getCachedData(UserRs::class)
	}

	/**
	 * Example: with places cached and a cached user holding two reservations, one for "p1", the
	 * call for "p1" gives that place with that one reservation; with no cached user the list is
	 * empty; with no cached places or no matching id the result is null.
	 */
	override fun getDetailData(placeId: String): Pair<Place, List<Reservation>>? {
		val places: PlacesRs? = getCachedData(PlacesRs::class)
		val place = places?.firstOrNull { placeId == it.id }

		return place?.let {
			val reservations = getCachedData<UserRs>(UserRs::class)?.reservations?.filter { it.placeId == placeId }
			Pair(place, reservations ?: emptyList())
		}
	}

	override val favorites: Favorites get() {
		return preferences.favoriteIds
	}

	override fun getPlaces(): Single<PlacesRs> {
		return Single.create { emitter ->
			apiService.getPlaces().subscribe(Consumer {
				// Each tag is marked selected only when it equals the saved sorting tag.
				val tags = mutableSetOf<TagPickerItem>()
				val sortingTag = preferences.sortingTag

				val placesMap = PlacesMap()

				it.forEach { place ->
					place.tags.texts.forEach { tag ->
						tags.add(TagPickerItem(tag, tag, true, sortingTag == tag))
					}
					// Maps each place id to its name and post-reservation text, for later use by
					// getUser and postReservation.
					placesMap.put(place.id, Pair(place.name, place.texts.postReservation))
				}

				it.tags = tags.toList()
				// Both entries are cached before emitting, so subscribers can already read them.
				cache.put(PlacesMap::class, placesMap)
				cache.put(PlacesRs::class, it)
				emitter.onSuccess(it)
			}, Consumer {
				emitter.onError(handleError(it))
			})
		}
	}

	override fun getSlots(placeId: String): Single<AvailableReservationSlots> {
		return Single.create<AvailableReservationSlots> { emitter ->
			if (isLogged) {
				apiService.getSlots(placeId).subscribe(Consumer {
					slotsCache.put(placeId, it)
					emitter.onSuccess(it)
				}, Consumer {
					emitter.onError(handleError(it))
				})
			} else {
				emitter.onError(IllegalStateException("Not logged in"))
			}
		}
	}

	override val sortingTag: String? get() {
		return preferences.sortingTag
	}

	override fun getUser(): Single<UserRs> {
		return Single.create { emitter ->
			if (isLogged) {
				apiService.getUser().subscribe(Consumer {
					val placesCache = getCachedData<PlacesMap>(PlacesMap::class)
					it.reservations.forEach { reservation ->
						reservation.placeName = placesCache?.get(reservation.placeId)?.first ?: SpannableString("")
					}

					// Filtered before caching, as login and register do; setupNewPassword and
					// updateUser cache the server response without this step.
					it.filterReservations()
					cache.put(UserRs::class, it)
					emitter.onSuccess(it)
				}, Consumer {
					emitter.onError(handleError(it))
				})
			} else {
				emitter.onError(IllegalStateException("Not logged in"))
			}
		}
	}

	override fun hasCachedData(clazz: KClass<*>): Boolean {
		return cache[clazz]?.isCacheValid() == true
	}

	override fun hasCachedSlots(placeId: String): Boolean {
		// An empty place id never counts as cached, whatever the map holds.
		return placeId.isNotEmpty() && slotsCache[placeId]?.isCacheValid() == true
	}

	override val isLogged: Boolean get() {
		return UserSession.isLoggedIn()
	}

	override fun login(email: String, password: String): Single<UserRs> {
		return Single.create { emitter ->
			apiService.login(LoginRq(email, password)).subscribe(Consumer {
				it.filterReservations()
				cache[UserRs::class] = it
				// login, register and setupNewPassword set the session user; updateUser only
				// refreshes the cache.
				UserSession.user = it
				emitter.onSuccess(it)
			}, Consumer {
				emitter.onError(handleError(it))
			})
		}
	}

	override fun logout() {
		BaseApplication.instance.logout()
	}

	override fun postReservation(reservation: ReservationRq): Single<ReservationRs> {
		return Single.create { emitter ->
			apiService.postReservation(reservation).subscribe(Consumer {
				val placesCache = getCachedData<PlacesMap>(PlacesMap::class)
				// The second element of the map value is the place's post-reservation text, which
				// falls back to an empty span when places are not cached.
				it.reservationText = placesCache?.get(it.placeId)?.second?.text ?: SpannableString("")
				emitter.onSuccess(it)
			}, Consumer {
				emitter.onError(handleError(it))
			})
		}
	}

	override fun register(registerRq: RegisterRq): Single<UserRs> {
		return Single.create { emitter ->
			val resources = BaseApplication.instance.resources
			// The first locale of the configuration is the device's preferred one, and its code is
			// sent with the registration.
			val locale = ConfigurationCompat.getLocales(
					resources.getConfiguration()
			)[0]
			registerRq.locale = ViewUtils.getLocaleCode(locale)
			apiService.register(registerRq).subscribe(Consumer {
				it.filterReservations()
				cache[UserRs::class] = it
				UserSession.user = it
				emitter.onSuccess(it)
			}, Consumer {
				emitter.onError(handleError(it))
			})
		}
	}

	override fun resetPasswordRequest(email: String): Single<ResetPasswordRequestRs> {
		return Single.create { emitter ->
			apiService.resetPasswordRequest(ResetPasswordRequestRq(email)).subscribe(Consumer {
				// Stored under its own class so it can be read back through getCachedData.
				cache[ResetPasswordRequestRs::class] = it
				emitter.onSuccess(it)
			}, Consumer {
				emitter.onError(handleError(it))
			})
		}
	}

	override fun saveFavorites(favorites: Favorites) {
		preferences.favoriteIds = favorites
	}

	override fun saveSortingTag(sortingTag: String?) {
		preferences.sortingTag = sortingTag
	}

	override fun setLanguage(language: String) {
		this.language = language
	}

	override fun refreshConfiguration() {
		// Keeps the stored locale in step with the device's after a configuration change.
		val locale = ConfigurationCompat.getLocales(BaseApplication.instance.resources.configuration)[0]
		preferences.locale = ViewUtils.getLocaleCode(locale)
	}

	override fun setShowTutorial(show: Boolean) {
		preferences.showTutorial = show
	}

	override fun setupNewPassword(email: String, hash: String?, password: String): Single<UserRs> {
		return Single.create { emitter ->
			apiService.setupNewPassword(SetupNewPasswordRq(hash, email, password)).subscribe(Consumer {
				cache[UserRs::class] = it
				UserSession.user = it
				emitter.onSuccess(it)
			}, Consumer {
				emitter.onError(handleError(it))
			})
		}
	}

	override fun showTutorial(): Boolean {
		return preferences.showTutorial
	}

	override fun updateUser(
			name: String?,
			phoneNumber: String?,
			email: String?,
			deviceToken: String?,
			password: String?): Single<UserRs> {
		// The locale is read when updateUser is called, whereas register reads it only on
		// subscription.
		val resources = BaseApplication.instance.resources
		val locale = ConfigurationCompat.getLocales(resources.configuration)[0]
		val localeCode = ViewUtils.getLocaleCode(locale)

		// The device type is only sent together with a non-empty password
		val deviceType: String?
		if (password?.isNotEmpty() == true) {
			// Example: a password of null or "" sends platform null, while "secret" sends
			// "android".
			deviceType = "android"
		} else {
			deviceType = null
		}

		return Single.create { emitter ->
			apiService.updateUser(UpdateUserRq(name = name, phoneNumber = phoneNumber, email = email, locale = localeCode, deviceToken = deviceToken, password = password, platform = deviceType)).subscribe(Consumer {
				cache[UserRs::class] = it
				emitter.onSuccess(it)
			}, Consumer {
				emitter.onError(handleError(it))
			})
		}
	}
}
