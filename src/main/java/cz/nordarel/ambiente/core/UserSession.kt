package cz.nordarel.ambiente.core

import cz.nordarel.ambiente.data.api.model.response.UserRs

/**
 * Keeps track of the current logged in user session.
 */
object UserSession {

    /**
     * The in-memory user wins; user storage is read only when memory holds none.
     */
    var user: UserRs? = null
        get() = field ?: ViewUtils.getUserStorage().user
        set(newUser) {
            field = newUser
            ViewUtils.getUserStorage().apply {
                user = newUser
            }
        }

    /**
     * Reads through user, so a stored user's token is returned too.
     */
    val authToken: String? get() = user?.authToken

    fun isLoggedIn() = user != null

    /**
     * Clears the user both in memory and in storage.
     */
    fun clearUser() {
        user = null
    }

}
