/*
 * Insertion-ordered map of keys to name and text pairs, always reported as valid cache.
 */
package cz.nordarel.ambiente.data.api.model

import android.text.Spanned
import cz.nordarel.ambiente.data.Cache

class PlacesMap : LinkedHashMap<String, Pair<Spanned, AmbiText>>(), Cache {
    override fun isCacheValid(): Boolean {
        return true
    }
}
