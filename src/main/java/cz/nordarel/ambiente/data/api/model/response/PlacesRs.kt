/*
 * Cacheable, parcelable list of places. The list contents go through a custom Parceler, tags are
 * left off the parcel, and the cache always reports itself valid.
 */
package cz.nordarel.ambiente.data.api.model.response

import android.os.Parcel
import android.os.Parcelable
import cz.nordarel.ambiente.data.Cache
import cz.nordarel.ambiente.data.api.model.Place
import cz.nordarel.ambiente.ui.recycler.HorizontalPickerItem
import kotlinx.android.parcel.IgnoredOnParcel
import kotlinx.parcelize.Parceler
import kotlinx.android.parcel.Parcelize

@Parcelize
class PlacesRs : ArrayList<Place>(), Cache, Parcelable {
    // Parcelize writes constructor properties only, so the places go through this parceler
    companion object : Parceler<PlacesRs> {
        /**
         * Writes the list elements; create reads them back into a new empty instance with this
         * class's class loader.
         */
        override fun PlacesRs.write(parcel: Parcel, flags: Int) = parcel.writeList(this)
        override fun create(parcel: Parcel) = PlacesRs().apply { parcel.readList(this, javaClass.classLoader) }
    }

    /**
     * Excluded from parcelling, so tags come back empty after recreation from a parcel.
     */
    @IgnoredOnParcel
    var tags: List<HorizontalPickerItem> = emptyList()

    override fun isCacheValid(): Boolean = true
}
