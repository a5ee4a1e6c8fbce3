/*
 * Sends one HTTP request per connect call to the base URL joined with an endpoint, and returns the
 * status code, body stream, error stream and response headers. Builder collects headers and build
 * fixes the base URL. Connect sets the method and headers, logs the request, and writes any
 * non-GET body. It then reads the response and passes both streams through logResponse, which
 * buffers them when logging is on.
 */
package io.liveui.lib.networking.http

import android.text.TextUtils
import android.util.Log
import io.liveui.lib.core.httpLoggingEnabled
import io.liveui.lib.core.isUrl
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.nio.charset.Charset

/**
 * The constructor is private, so instances come from Builder.build, which always passes a base
 * URL.
 */
internal class HttpClient private constructor(private val baseUrl: String? = null, private val headers: Array<out Header>? = arrayOf()) {

  class Header(val key: String, val value: String)

  class HttpResponse(val responseCode: Int, val inputStream: InputStream?, val errorStream: InputStream?, val headers: Map<String, List<String>>)

  companion object {
    private val TAG = HttpClient::class.java.simpleName
  }

  internal class Builder {

    private var headers: Array<out Header> = arrayOf()

    /**
     * Each call replaces the earlier headers rather than adding to them, so only the last call's
     * headers are sent.
     */
    fun headers(vararg headers: Header): Builder {
      this.headers = headers
      return this
    }

    fun build(baseUrl: String): HttpClient {
      return HttpClient(baseUrl, this.headers)
    }
  }

  /**
   * Does nothing unless logging is enabled.
   */
  private fun logRequest(urlConnection: HttpURLConnection) {
    if (httpLoggingEnabled) {
      // Basic info
      Log.d(TAG, "${urlConnection.requestMethod} URL: ${urlConnection.url}")

      var headerText = ""
      // Headers
      val headerFields = urlConnection.requestProperties
      // Only the first value of each request property is logged, one property per line.
      headerFields.forEach { (key, value) ->
        headerText += "\n$key: ${value[0]}"
      }

      // The header line is skipped when no request properties are set.
      if (!TextUtils.isEmpty(headerText)) {
        Log.d(TAG, "Headers: $headerText")
      }
    }
  }

  /**
   * Reads the streams the caller got into memory for the log and returns copies of them in their
   * place, so the caller still reads each one whole.
   */
  private fun logResponse(urlConnection: HttpURLConnection, inputStream: InputStream?, errorStream: InputStream?): Pair<InputStream?, InputStream?> {
    if (httpLoggingEnabled) {
      var loggedInputStream = inputStream
      if (inputStream != null) {
        val outputStream = ByteArrayOutputStream()

        // copyTo reads the stream to its end, so the original can't be read again and the buffered
        // copy has to replace it.
        inputStream.copyTo(outputStream)

        loggedInputStream = outputStream.toByteArray().inputStream()

        // Basic info
        Log.d(TAG, "Code: ${urlConnection.responseCode} URL: ${urlConnection.url}")

        // Content
        Log.d(TAG, "Response: ${outputStream.toString("UTF-8")}")
      }

      var loggedErrorStream = errorStream
      if (errorStream != null) {
        val outputStream = ByteArrayOutputStream()

        errorStream.copyTo(outputStream)

        loggedErrorStream = outputStream.toByteArray().inputStream()

        // Content
        Log.d(TAG, "Error response: ${outputStream.toString("UTF-8")}")
      }
      return Pair(loggedInputStream, loggedErrorStream)
    }
    // With logging off, both streams pass through unread.
    return Pair(inputStream, errorStream)
  }

  @Throws(IllegalArgumentException::class)
  internal fun connect(endpoint: String, requestMethod: RequestMethod, payload: String? = null): HttpResponse? {
    val baseEndpoint = "$baseUrl/$endpoint"

    // A malformed joined URL throws, while a failure to open the connection returns null.
    if (!baseEndpoint.isUrl()) {
      throw IllegalArgumentException("Invalid url $baseEndpoint")
    }

    // Init
    val urlConnection: HttpURLConnection? = try {
      // The cast fails for non-HTTP URLs, and that failure is caught below.
      URL(baseEndpoint).openConnection() as HttpURLConnection
    } catch (e: Exception) {
      e.printStackTrace()
      null
    }

    if (urlConnection != null) {
      // Setup connection
      urlConnection.requestMethod = requestMethod.name
      // Headers must be set, and the request logged, before the body is written, because opening
      // the output stream starts the request and its headers can no longer be read.
      headers?.forEach { header -> urlConnection.setRequestProperty(header.key, header.value) }
      logRequest(urlConnection)
      if (payload != null) {
        // A GET payload is dropped, and only a stack trace is printed.
        if (RequestMethod.GET != requestMethod) {
          val postData = payload.toByteArray(Charset.forName("UTF-8"))
          // Add post data
          urlConnection.doOutput = true
          urlConnection.outputStream.write(postData)
          // Flush and close
          urlConnection.outputStream.close()
        } else {
          Exception("Request method GET cannot contain body - ignoring").printStackTrace()
        }
      }

      var inputStream: InputStream? = null
      try {
        // HttpURLConnection throws here for error statuses, so inputStream stays null and the body
        // is read from the error stream instead.
        inputStream = urlConnection.inputStream
      } catch (e: Exception) {
        e.printStackTrace()
      }

      val (loggedInputStream, errorStream) = logResponse(urlConnection, inputStream, urlConnection.errorStream)

      return HttpResponse(
        responseCode = urlConnection.responseCode,
        inputStream = loggedInputStream,
        errorStream = errorStream,
        headers = urlConnection.headerFields
      )
    }
    return null
  }
}
