/*
 * Lists the HTTP methods that connect accepts; their names set the request method.
 */
package io.liveui.lib.networking.http

internal enum class RequestMethod {
  GET, POST
}
