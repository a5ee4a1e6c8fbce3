/*
 * A parcelable latitude and longitude, both held as strings rather than numbers.
 */
package cz.nordarel.ambiente.data.api.model

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
class Coordinates(
		val lat: String,
		val lng: String
) : Parcelable
