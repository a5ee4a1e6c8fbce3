package cz.nordarel.ambiente.data.api.model

import android.os.Parcelable
import android.text.SpannableString
import android.text.Spanned
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.IgnoredOnParcel
import kotlinx.android.parcel.Parcelize

@Parcelize
class Reservation(
        val id: String,
        val createdAt: String,
        @SerializedName("venueId") val placeId: String,
        val people: Int,
        var startAt: String,
        val details: Fields,
        val state: State
) : Parcelable {
    /**
     * Not parcelled nor stored, so after unparcelling this is empty until the caller sets it again.
     */
    @IgnoredOnParcel
    @Transient
    var placeName: Spanned = SpannableString("")
}
