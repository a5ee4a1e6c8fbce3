package cz.nordarel.ambiente.core

import cz.nordarel.ambiente.data.api.model.response.UserRs

/**
 * Keeps track of the current logged in user session.
 */
object UserSession {

    private var user: UserRs? = null
    private var authToken: String? = null

    /**
     * Reads through currentUser, so a stored user's token is returned too.
     */
    fun getAuthToken() = currentUser?.authToken

    fun setUser(newUser: UserRs?) {
        user = newUser
        authToken = newUser?.authToken
        ViewUtils.getUserStorage().apply {
            user = newUser
        }
    }

    fun isLoggedIn() = currentUser != null

    /**
     * The in-memory user wins; user storage is read only when memory holds none.
     */
    val currentUser: UserRs? get() = user ?: ViewUtils.getUserStorage().user

    /**
     * Clears the user both in memory and in storage.
     */
    fun clearUser() = setUser(null)

}
