/*
 * Declares the booking server's HTTP endpoints as a Retrofit interface. When it is created from
 * the Retrofit that RetrofitProvider builds, each method returns a Single that runs its request on
 * the io scheduler. Bodies and responses are converted by Gson, and the interceptor adds the
 * platform, version and token headers.
 */
package cz.nordarel.ambiente.data.api

import cz.nordarel.ambiente.data.api.model.AvailableReservationSlots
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

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path

interface ApiService {

	/**
	 * GET and PATCH on the same "me" path read and change the current user, and both answer with
	 * UserRs.
	 */
	@GET("me")
	fun getUser(): Single<UserRs>

	@PATCH("me")
	fun updateUser(@Body request: UpdateUserRq): Single<UserRs>

	/**
	 * login, register and setupNewPassword all yield UserRs, the same type that getUser returns.
	 */
	@POST("login")
	fun login(@Body request: LoginRq): Single<UserRs>

	@POST("registration")
	fun register(@Body rq: RegisterRq): Single<UserRs>

	@POST("password-recovery-request")
	fun resetPasswordRequest(@Body rq: ResetPasswordRequestRq): Single<ResetPasswordRequestRs>

	@POST("password-recovery")
	fun setupNewPassword(@Body rq: SetupNewPasswordRq): Single<UserRs>

	@GET("venues-light")
	fun getPlaces(): Single<PlacesRs>

	/**
	 * The id is placed in the path, so getSlots("5") requests venues/5/slots relative to the base
	 * URL.
	 */
	@GET("venues/{id}/slots")
	fun getSlots(@Path(value = "id") id: String): Single<AvailableReservationSlots>

	@POST("reservation")
	fun postReservation(@Body request: ReservationRq): Single<ReservationRs>

	/**
	 * This call sends no body, and the reservation is chosen only by the id in the path.
	 */
	@DELETE("reservation/{id}")
	fun cancelReservation(@Path("id") id: String): Single<CancelReservationRs>
}
