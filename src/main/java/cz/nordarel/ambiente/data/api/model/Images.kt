/*
 * Gson-mapped image strings; tile and background carry no annotation, so Gson matches their JSON
 * keys by property name.
 */
package cz.nordarel.ambiente.data.api.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

@Parcelize class Images(
    @SerializedName("logo_tile_header") val logoTileHeader:String,
    @SerializedName("logo_detail") val logoDetail:String,
    val tile:String,
    val background: List<String>?,
):Parcelable
