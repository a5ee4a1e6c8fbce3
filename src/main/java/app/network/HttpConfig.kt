/*
 * Offers a companion hook for setting up an OkHttp client builder, which currently adds no
 * settings.
 */
package app.network

import okhttp3.OkHttpClient

class HttpConfig {

	companion object {
		// Returns the builder unchanged.
		fun configure(builder: OkHttpClient.Builder): OkHttpClient.Builder  {
			return builder
		}
	}
}
