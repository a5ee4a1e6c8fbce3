package io.liveui.lib.networking.http

import java.net.HttpURLConnection
import java.net.URL

class HttpClientConfig {

  companion object {

    /** Opens an HTTP connection for the provided URL. **/
    fun applyConnectionConfig(url: URL): HttpURLConnection {

      // Init URL connection
      val urlConnection = url.openConnection() as HttpURLConnection

      // The connection is returned with defaults and not yet connected. A non-HTTP URL already
      // fails the cast above.
      return urlConnection
    }
  }
}
