/*
 * Holds private title and subtitle text for a dialog configuration.
 */
package cz.nordarel.ambiente.ui.base

class DialogConfig {
    private var title: String = ""
    private var subtitle: String = ""
}
