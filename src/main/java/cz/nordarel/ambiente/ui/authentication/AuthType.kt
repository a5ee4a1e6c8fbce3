/*
 * Kind of auth screen; NONE leaves out the toolbar continue button.
 */
package cz.nordarel.ambiente.ui.authentication

enum class AuthType(private val code: Int) {
    LOGIN(10), REGISTRATION(11), NONE(-1)
}
