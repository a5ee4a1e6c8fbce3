/*
 * An edit text that reports every text change to one optional TextChangeListener and then clears
 * the error of an enclosing AmbiInputLayout, so typing removes a displayed validation message.
 */
package cz.nordarel.ambiente.view

import android.content.Context
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.ViewGroup
import com.google.android.material.textfield.TextInputEditText
import cz.lataupe.ambiente.R
import cz.nordarel.ambiente.utils.inputfield.TextChangeListener

/**
 * Zjednodušený [TextInputEditText], který dokáže sám detekovat změnu svého vstupu a dává jej najevo přes rozhraní
 * [TextChangeListener]
 */
class AmbiEditText : TextInputEditText {

	var textChangeListener: TextChangeListener? = null

	constructor(context: Context) : super(context)

	/**
	 * The XML constructors wrap the context in EditTextTheme, while the one-argument constructor
	 * uses the context unchanged.
	 */
	constructor(context: Context, attrs: AttributeSet) : super(ContextThemeWrapper(context, R.style.EditTextTheme),
			attrs)

	constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(ContextThemeWrapper(context,
			R.style.EditTextTheme), attrs, defStyle)

	override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter)

		// In the layout editor preview the listener and the parent lookup are skipped.
		if (isInEditMode) return

		// Concatenation hands the listener a String instead of the CharSequence.
		textChangeListener?.onTextChanged("" + text, this)

		// TextInputLayout keeps its edit text in an inner frame, so the AmbiInputLayout is the
		// grandparent; with any other hierarchy nothing is cleared.
		if (parent is ViewGroup) {
			(parent.parent as? AmbiInputLayout)?.clearError(text)
		}
	}

}
