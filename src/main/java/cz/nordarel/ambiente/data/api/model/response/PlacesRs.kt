package cz.nordarel.ambiente.data.api.model.response

import cz.nordarel.ambiente.data.Cache
import cz.nordarel.ambiente.data.api.model.Place
import cz.nordarel.ambiente.ui.recycler.HorizontalPickerItem

class PlacesRs : ArrayList<Place>(), Cache {

    var tags: List<HorizontalPickerItem> = emptyList()

    /**
     * Reports the cache as valid on every read, regardless of age.
     */
    override val isCacheValid: Boolean
        get() = true
}
