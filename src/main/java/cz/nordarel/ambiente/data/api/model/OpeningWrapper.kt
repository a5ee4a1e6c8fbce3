/*
 * Pairs opening hours with the opening state, plus a settable styled name.
 */
package cz.nordarel.ambiente.data.api.model

import android.text.Spanned

class OpeningWrapper(val openingHours: OpeningHours, val opening: Opening) {
    var name: Spanned? = null
}
