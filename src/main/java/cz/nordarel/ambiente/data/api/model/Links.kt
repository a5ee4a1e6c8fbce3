/*
 * Parcelable pair of link strings for Facebook and Instagram.
 */
package cz.nordarel.ambiente.data.api.model

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize class Links(val facebook: String, val instagram: String): Parcelable
