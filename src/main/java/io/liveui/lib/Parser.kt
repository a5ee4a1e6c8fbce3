/*
 * Converts JSON from a stream, reader or string into the given class with Gson, and turns objects
 * back into JSON.
 */
package io.liveui.lib

import com.google.gson.Gson

import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader

class Parser {

    fun <T> parse(inputStream: InputStream?, clazz: Class<T>): T? {
        // Decodes the bytes as UTF-8 and leaves closing the stream to the caller.
        val reader = BufferedReader(InputStreamReader(inputStream, "UTF-8"))
        return Gson().fromJson(reader, clazz)
    }

    fun <T> parse(reader: Reader, clazz: Class<T>): T? {

        return Gson().fromJson(reader, clazz)
    }

    fun <T> parse(string: String?, clazz: Class<T>): T? {

        return Gson().fromJson(string, clazz)
    }

    fun toJson(src: Any?): String {
        return Gson().toJson(src)
    }
}
