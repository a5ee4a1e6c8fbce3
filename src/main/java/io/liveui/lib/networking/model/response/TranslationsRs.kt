/*
 * Holds a translations reply that Gson fills by the key named in each SerializedName, such as the
 * hyphenated "data-md5", which no Kotlin identifier can spell.
 */
package io.liveui.lib.networking.model.response

import androidx.collection.ArrayMap

import com.google.gson.annotations.SerializedName

import io.liveui.lib.networking.model.App
import io.liveui.lib.networking.model.Translation
import io.liveui.lib.networking.model.response.base.BaseResponse

data class TranslationsRs(
    @SerializedName("languages"  ) val languages  : List<String>,
    @SerializedName("default"    ) val default    : String,
    @SerializedName("data"       ) val data       : ArrayMap<String, ArrayMap<String, Translation?>>,
    @SerializedName("generated"  ) val generated  : Int,
    @SerializedName("app"        ) val app        : App,
    @SerializedName("data-md5"   ) val dataMd5 : String
) : BaseResponse
