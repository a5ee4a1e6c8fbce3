/*
 * Venue with an optional id, which validate requires to be non-null.
 */
package cz.nordarel.ambiente.data.api.model

class Venue {
    var id: String? = null

    fun validate(): Boolean {
        var result = true
        if (id == null) result = false

        return result
    }
}
