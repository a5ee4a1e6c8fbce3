/*
 * Builds the Retrofit instance for the API. It uses an OkHttp client set up by HttpConfig, basic
 * logging and AuthInterceptor. Bodies go through Gson from ViewUtils, and an RxJava2 adapter runs
 * calls on the io scheduler.
 */
package cz.nordarel.ambiente.data.api

import app.network.HttpConfig

import cz.nordarel.ambiente.core.UserSession
import cz.nordarel.ambiente.core.ViewUtils
import io.reactivex.schedulers.Schedulers

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitProvider {

	/**
	 * Each call builds a new client and a new Retrofit, and nothing is cached here.
	 */
	fun createRetrofit(): Retrofit {
		val gson = ViewUtils.createGson()
		val httpClient = OkHttpClient.Builder()

		HttpConfig.configure(httpClient)

		val loggingInterceptor = HttpLoggingInterceptor()
		loggingInterceptor.level = HttpLoggingInterceptor.Level.BASIC
		httpClient.addInterceptor(loggingInterceptor)
		// Interceptors run in the order they are added, so logging sees each request before
		// AuthInterceptor adds its headers.
		httpClient.addInterceptor(AuthInterceptor)

		return Retrofit.Builder()
				// the setting ambiente.api.url points the app at another server
				.baseUrl(System.getProperty("ambiente.api.url", "https://booking.example/api/"))
				.addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
				.addConverterFactory(GsonConverterFactory.create(gson))
				.client(httpClient.build())
				.build()
	}

	/**
	 * Adds platform and version headers to every request, and adds an Authorization header only
	 * while a token is set.
	 */
	private object AuthInterceptor : Interceptor {
		override fun intercept(chain: Interceptor.Chain): Response {
			val original = chain.request()
			val builder = original.newBuilder()
					.addHeader("platform", "android")
					.addHeader("version", "66-LT")

			// The token is read on every request, so a login or logout takes effect on the next
			// call without rebuilding the client.
			if (UserSession.authToken != null) {
				builder.addHeader("Authorization", "Token " + UserSession.authToken)
			}

			val request = builder.build()
			return chain.proceed(request)
		}

	}
}
