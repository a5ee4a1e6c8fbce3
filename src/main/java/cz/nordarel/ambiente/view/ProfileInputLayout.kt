/*
 * Input layout for the profile screen that bolds its error text when the text can be changed in
 * place.
 */
package cz.nordarel.ambiente.view

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.util.AttributeSet

class ProfileInputLayout: AmbiInputLayout {

	constructor(context: Context) : super(context) {

	}

	constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {

	}

	constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
		context,
		attrs,
		defStyle
	) {

	}

	/**
	 * Calls super first, then spans the whole error bold. Only a SpannableStringBuilder is
	 * changed; any other CharSequence passes through unstyled.
	 */
	override fun clearError(error: CharSequence?) {
		super.clearError(error)
		if (error is SpannableStringBuilder) {
			error.run {
				setSpan(StyleSpan(Typeface.BOLD),0,error.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
	}
}
