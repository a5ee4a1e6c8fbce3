/*
 * Parcelable tag names in Czech and English, resolved by TranslatableLists.
 */
package cz.nordarel.ambiente.data.api.model

import android.os.Parcelable

import cz.nordarel.ambiente.data.api.model.base.TranslatableLists

import kotlinx.android.parcel.Parcelize

@Parcelize
class Tags(
    val cs: List<String>,
    val en: List<String>
) : TranslatableLists(), Parcelable {
    /**
     * English must come first and Czech second, matching the indexes TranslatableLists reads.
     */
    override val sources: Array<List<String>>
        get() = arrayOf(en, cs)
}
