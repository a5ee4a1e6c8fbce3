/*
 * Request body carrying the email for a password reset request.
 */
package cz.nordarel.ambiente.data.api.model.request

class ResetPasswordRequestRq(
    var email: String
)
