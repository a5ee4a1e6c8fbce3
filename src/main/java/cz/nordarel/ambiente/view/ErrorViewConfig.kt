/*
 * Holds what the error screen shows. The title has a private setter, so callers can set only text,
 * retryText and the retry listener.
 */
package cz.nordarel.ambiente.view

import android.text.SpannableString
import android.text.Spanned
import android.view.View

class ErrorViewConfig {
	var retryClickListener: View.OnClickListener? = null
	var title: Spanned = SpannableString("")
		private set
	var text: Spanned = SpannableString("")
	var retryText: Spanned = SpannableString("")
}
