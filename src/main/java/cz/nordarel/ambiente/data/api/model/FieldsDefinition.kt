package cz.nordarel.ambiente.data.api.model

import android.os.Parcel
import android.os.Parcelable
import android.util.ArrayMap

import kotlinx.android.parcel.IgnoredOnParcel
import kotlinx.parcelize.Parceler
import kotlinx.android.parcel.Parcelize

@Parcelize
class FieldsDefinition : ArrayList<Field>(), Parcelable {
    // Parcelize writes constructor properties only, so the list entries go through this parceler
    companion object : Parceler<FieldsDefinition> {
        override fun FieldsDefinition.write(parcel: Parcel, flags: Int) = parcel.writeList(this)
        override fun create(parcel: Parcel) = FieldsDefinition().apply { parcel.readList(this, javaClass.classLoader) }
    }

    /**
     * Not written to the parcel, so after unparceling it starts empty and is rebuilt from the
     * list.
     */
    @IgnoredOnParcel
    private val fieldsMap: ArrayMap<String, List<String>> = ArrayMap()

    // Filled from the list entries on first access while still empty
    val fields: ArrayMap<String, List<String>>
        get() {
            if (fieldsMap.isEmpty()) {
                // A repeated name keeps its last values. Entries added after the first fill are
                // not copied in.
                forEach { field ->
                    fieldsMap[field.name] = field.values
                }
            }
            return fieldsMap
        }
}
