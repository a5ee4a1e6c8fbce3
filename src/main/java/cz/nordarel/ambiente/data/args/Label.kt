/*
 * A parcelable label with a required value and optional secondary and tertiary texts that default
 * to null.
 */
package cz.nordarel.ambiente.data.args

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
class Label(
		val value: String,
		val secondary: String? = null,
		val tertiary: String? = null) : Parcelable
