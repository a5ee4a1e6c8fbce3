package io.liveui.lib.networking.http

import java.net.HttpURLConnection
import java.net.URL

class HttpClientConfig {

  companion object {

    /** Opens an HTTP connection for the provided URL. **/
    fun applyConnectionConfig(url: URL): HttpURLConnection {

      // The connection is returned with defaults and not yet connected. A non-HTTP URL already
      // fails the cast.
      return url.openConnection() as HttpURLConnection
    }
  }
}
