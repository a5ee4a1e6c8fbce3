/*
 * Selects the string list for the current LiveUi language from a two-entry array of lists.
 */
package cz.nordarel.ambiente.data.api.model.base

import io.liveui.lib.LiveUi

abstract class TranslatableLists {
    var translations: Array<List<String>>? = null

    // index 0 holds the English list, index 1 the Czech one
    protected abstract val sources: Array<List<String>>

    /**
     * Sources are stored into translations only when it is still null, so a preset array takes
     * precedence; "cs" picks index 1, and any other language picks index 0.
     */
    val texts: List<String>
        get() {
            if (translations == null) {
                translations = sources
            }

            val r = if (LiveUi.selectedLanguage == "cs") translations?.get(1) else translations?.get(0)
            return r ?: listOf()
        }
}
