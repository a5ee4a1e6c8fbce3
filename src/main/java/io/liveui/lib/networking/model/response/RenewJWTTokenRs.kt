/*
 * Maps the "last_used" and "user_id" keys of a token-renewal reply, and does not implement
 * BaseResponse.
 */
package io.liveui.lib.networking.model.response

import com.google.gson.annotations.SerializedName

data class RenewJWTTokenRs(
    @SerializedName("last_used") val lastUsed: String,
    @SerializedName("user_id") val userId: String
)
