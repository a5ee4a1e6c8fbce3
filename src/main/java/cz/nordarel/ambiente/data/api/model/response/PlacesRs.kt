package cz.nordarel.ambiente.data.api.model.response

import android.os.Parcelable
import cz.nordarel.ambiente.data.Cache
import cz.nordarel.ambiente.data.api.model.Place
import cz.nordarel.ambiente.ui.recycler.HorizontalPickerItem
import kotlinx.android.parcel.IgnoredOnParcel
import kotlinx.android.parcel.Parcelize

@Parcelize
class PlacesRs : ArrayList<Place>(), Cache, Parcelable {

    @IgnoredOnParcel
    var tags: List<HorizontalPickerItem> = emptyList()

    /**
     * Reports the cache as valid on every read, regardless of age.
     */
    override fun isCacheValid(): Boolean = true
}
