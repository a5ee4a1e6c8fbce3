/*
 * Holds a login email and password; @Parcelize lets it pass through Android parcels.
 */
package cz.nordarel.ambiente.data.api.model.request

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
class LoginRq(
    val email: String,
    val password: String
) : Parcelable
