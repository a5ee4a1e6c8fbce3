/*
 * One labelled block of opening hours, its slots kept as plain strings.
 */
package cz.nordarel.ambiente.data.api.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
class OpeningBlock(
    @SerializedName("label") val label: String,
    @SerializedName("slots") val slots: List<String>,
) : Parcelable
