/*
 * Selects the text for the current LiveUi language from a two-entry array and renders it as HTML.
 */
package cz.nordarel.ambiente.data.api.model.base

import android.text.Html
import android.text.Spanned

import io.liveui.lib.LiveUi

abstract class Translatable {
    var translations: Array<String?>? = null

    // index 0 holds the English text, index 1 the Czech one
    protected abstract val sources: Array<String?>

    /**
     * Sources are copied into translations only on first read, so a value assigned earlier wins;
     * "cs" reads index 1, and every other language reads index 0.
     */
    val text: Spanned
        get() {
            if (translations == null) {
                translations = sources
            }

            val r = if (LiveUi.selectedLanguage == "cs") translations?.get(1) else translations?.get(0)
            return Html.fromHtml(r ?: "")
        }
}
