/*
 * Gson-mapped API error holding a message and its key.
 */
package cz.nordarel.ambiente.data.api.model

import com.google.gson.annotations.SerializedName

data class Error(
    @SerializedName("message") val message: String,
    @SerializedName("key") val key: String,
)
