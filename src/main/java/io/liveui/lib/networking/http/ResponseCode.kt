/*
 * Names the HTTP status codes for comparing against an HttpResponse code.
 */
package io.liveui.lib.networking.http

internal class ResponseCode {
  companion object {
    const val OK = 200
    const val FORBIDDEN = 403
    const val NOT_FOUND = 404
    const val BAD_REQUEST = 400
    const val INTERNAL_SERVER_ERROR = 500
  }
}
