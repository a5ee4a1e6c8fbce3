/*
 * Place as read from the API, with address, texts, hours, reservation limits and venues; it can be
 * parcelled, cached and used as a response.
 */
package cz.nordarel.ambiente.data.api.model

import android.os.Parcelable
import android.text.Html
import android.text.Spanned
import com.google.gson.annotations.SerializedName
import cz.nordarel.ambiente.data.Cache
import cz.nordarel.ambiente.data.api.model.base.BaseResponse
import cz.nordarel.ambiente.data.api.model.response.PlacesRs
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Place(val id:String,
                 val address: Address,
                 @SerializedName("name") private val placeName: String,
                 val description: AmbiText,
                 val tags: Tags,
                 val openingHours: OpeningHours,
                 val opening: Opening,
                 val venues: PlacesRs,
                 val phoneNumber: String,
                 val availableReservationSlots: AvailableReservationSlots,
                 val reservationPeopleLimit: Int,
                 val images: Images,
                 val links: Links,
                 val texts: Texts,
                 val fields: FieldsDefinition
) : Parcelable, Cache, BaseResponse {
    private val cacheValid = true
    /**
     * Parses the stored HTML name on each read, so every call builds a new Spanned.
     */
    val name: Spanned
        get() = Html.fromHtml(placeName)

    /**
     * Both checks always return true for a place.
     */
    override fun isCacheValid(): Boolean = cacheValid
    override fun isValid(): Boolean = true

    /**
     * Declared in the body, so it is left out of the parcel and of data class equality, and starts
     * as false.
     */
    var isFavorite = false
}
