package cz.nordarel.ambiente.data.api.model.response

import cz.nordarel.ambiente.data.Cache

data class ResetPasswordRequestRs(
    val status: String
) : Cache {
    /**
     * Backing field set to true when the object is constructed.
     */
    override val isCacheValid: Boolean = true
}
