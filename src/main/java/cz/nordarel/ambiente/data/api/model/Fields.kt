package cz.nordarel.ambiente.data.api.model

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

/**
 * LinkedHashMap keeps keys in insertion order; values may be null or of any type.
 */
@Parcelize
class Fields: LinkedHashMap<String, Any?>(), Parcelable
