package cz.nordarel.ambiente.data.api.model

import com.google.gson.annotations.SerializedName

/**
 * Keeps slot strings in the order the JSON list gives them.
 */
class OpeningBlock(
    @SerializedName("label") val label: String,
    @SerializedName("slots") val slots: List<String>,
)
