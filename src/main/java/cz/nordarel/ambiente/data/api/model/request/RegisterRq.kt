/*
 * Registration request body whose fields are all mutable and start as null until set.
 */
package cz.nordarel.ambiente.data.api.model.request

data class RegisterRq(
    var name: String? = null,
    var email: String? = null,
    var password: String? = null,
    var phoneNumber: String? = null,
    var locale: String? = null
)
