/*
 * A TextInputLayout whose error area is enabled from construction, with helpers to set the error
 * from a LiveUi string id and to clear it.
 */
package cz.nordarel.ambiente.view

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.textfield.TextInputLayout
import io.liveui.lib.LiveUi

open class AmbiInputLayout : TextInputLayout {

	constructor(context: Context) : super(context) {
		isErrorEnabled = true
	}

	constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
		isErrorEnabled = true
	}

	constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
		isErrorEnabled = true
	}

	fun setErrorLiveUiId(errorId: Int) {
		error = LiveUi.getString(errorId)
	}

	/**
	 * AmbiEditText calls this on every text change; the text is ignored here but passed so
	 * subclasses can decide.
	 */
	open fun clearError(sequence: CharSequence?) {
		error = null
	}
}
