package cz.nordarel.ambiente.data.api.model

import android.os.Parcel
import android.os.Parcelable

import kotlinx.parcelize.Parceler
import kotlinx.android.parcel.Parcelize

/**
 * LinkedHashMap keeps keys in insertion order; values may be null or of any type.
 */
@Parcelize
class Fields: LinkedHashMap<String, Any?>(), Parcelable {
    // Parcelize writes constructor properties only, so the entries go through this parceler
    companion object : Parceler<Fields> {
        override fun Fields.write(parcel: Parcel, flags: Int) = parcel.writeMap(this)
        override fun create(parcel: Parcel) = Fields().apply { parcel.readMap(this, javaClass.classLoader) }
    }
}
