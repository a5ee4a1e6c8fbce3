/*
 * Holds an authentication reply parsed by Gson, which maps the JSON keys "last_used" and "user_id"
 * onto camel-case properties.
 */
package io.liveui.lib.networking.model.response

import com.google.gson.annotations.SerializedName

import io.liveui.lib.networking.model.response.base.BaseResponse

data class BaseAuthRs(val token: String,
                      @SerializedName("last_used")val lastUsed: String,
                      @SerializedName("user_id")val userId: String): BaseResponse
