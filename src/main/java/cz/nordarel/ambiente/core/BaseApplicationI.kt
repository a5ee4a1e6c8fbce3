/*
 * Lets callers request a logout without depending on the concrete application class.
 */
package cz.nordarel.ambiente.core

interface BaseApplicationI {
    fun logout()
}
