/*
 * Opening hours held as English and Czech block lists, with blocks choosing between them by the
 * language LiveUi selects.
 */
package cz.nordarel.ambiente.data.api.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import io.liveui.lib.LiveUi

import kotlinx.android.parcel.Parcelize

@Parcelize data class OpeningHours(
    @SerializedName("en") val en: List<OpeningBlock>,
    @SerializedName("cs") val cs: List<OpeningBlock>,
) : Parcelable {
    /**
     * Evaluated on each access: "cs" returns cs, any other language returns en.
     */
    val blocks: List<OpeningBlock> get() {
        return when (LiveUi.selectedLanguage) {
            "cs" -> {
                cs
            }
            else -> {
                en
            }
        }

    }
}
