/*
 * Groups three localized AmbiText blocks (tile caption, long description and post-reservation
 * text), read by Gson from snake_case JSON keys and passable as a Parcelable.
 */
package cz.nordarel.ambiente.data.api.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

@Parcelize
class Texts(
    @SerializedName("tile_caption")
    val tileCaption: AmbiText,

    @SerializedName("long_description")
    val longDescription: AmbiText,

    @SerializedName("post_reservation")
    val postReservation: AmbiText
) : Parcelable
