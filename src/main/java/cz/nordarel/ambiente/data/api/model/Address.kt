/*
 * A parcelable address made of a display text and its Coordinates.
 */
package cz.nordarel.ambiente.data.api.model

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
class Address(
		val text: String,
		val coordinates: Coordinates
) : Parcelable
