/*
 * Named field with its string values, mapped by Gson and parcelable for passing between
 * components.
 */
package cz.nordarel.ambiente.data.api.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

@Parcelize data class Field(
    @SerializedName("name") val name:String,
    @SerializedName("values") val values: List<String>,
):Parcelable
