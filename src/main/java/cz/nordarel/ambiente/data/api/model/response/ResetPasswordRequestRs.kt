package cz.nordarel.ambiente.data.api.model.response

import cz.nordarel.ambiente.data.Cache

data class ResetPasswordRequestRs(
    val status: String
) : Cache {
    /**
     * Always true, so a cached response never expires.
     */
    override fun isCacheValid(): Boolean = true
}
