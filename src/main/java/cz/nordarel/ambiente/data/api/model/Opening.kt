/*
 * Opening state with display titles; isOpened holds only when now equals "opened", so any other
 * value counts as not open.
 */
package cz.nordarel.ambiente.data.api.model

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize class Opening (
    val title: AmbiText,
    val detailTitle: AmbiText,
    val now: String,
    val changeAt: String? = ""
) : Parcelable {
    val isOpened
        get() = now == STATE_OPENED

    companion object {
        private const val STATE_OPENED = "opened"
        private const val STATE_CLOSED = "closed"
    }
}
