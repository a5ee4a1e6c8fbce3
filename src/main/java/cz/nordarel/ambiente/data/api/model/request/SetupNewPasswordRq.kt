/*
 * New-password request body; token may be null, but email and password may not.
 */
package cz.nordarel.ambiente.data.api.model.request

import com.google.gson.annotations.SerializedName

class SetupNewPasswordRq(
    @SerializedName("token") val token: String?,
    @SerializedName("email") val email: String,
    @SerializedName("password") val password: String
)
