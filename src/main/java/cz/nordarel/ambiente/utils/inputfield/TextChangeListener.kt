/*
 * Callback that receives an AmbiEditText's current text together with the field itself.
 */
package cz.nordarel.ambiente.utils.inputfield

import cz.nordarel.ambiente.view.AmbiEditText

interface TextChangeListener {

	fun onTextChanged(text: String, editText: AmbiEditText)

}
