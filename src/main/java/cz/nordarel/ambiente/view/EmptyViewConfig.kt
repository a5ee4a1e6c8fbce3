/*
 * Gives the empty-state screen a fixed message that callers can read but not change.
 */
package cz.nordarel.ambiente.view

class EmptyViewConfig {

	private val message = "Nic tu není"

	private val title = ""
	fun getMessage(): String {
		return message
	}
}
