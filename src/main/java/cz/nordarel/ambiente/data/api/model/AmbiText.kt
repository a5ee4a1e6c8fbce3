/*
 * Parcelable text in Czech and English. Its sources give Translatable the English text first, then
 * the Czech.
 */
package cz.nordarel.ambiente.data.api.model

import android.os.Parcelable

import cz.nordarel.ambiente.data.api.model.base.Translatable

import kotlinx.android.parcel.Parcelize

@Parcelize
open class AmbiText(
		val cs: String,
		val en: String
) : Translatable(), Parcelable {
	override val sources: Array<String?>
		get() = arrayOf(en, cs)
}
