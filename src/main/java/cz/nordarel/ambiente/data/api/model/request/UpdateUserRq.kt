/*
 * User update request; every field defaults to null except platform, which defaults to "android"
 * and stays mutable.
 */
package cz.nordarel.ambiente.data.api.model.request

class UpdateUserRq(
    val name: String? = null,
    val phoneNumber: String? = null,
    val email: String? = null,
    val locale: String? = null,
    val deviceToken: String? = null,
    val password: String? = null,
    var platform: String? = "android"
)
