/*
 * Contract for responses that report through isValid whether they can be used.
 */
package cz.nordarel.ambiente.data.api.model.base

interface BaseResponse {
    fun isValid(): Boolean
}
