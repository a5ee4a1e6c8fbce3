/*
 * Shows a dialog with one text field for writing a note, plus Add and Cancel buttons. A caller
 * creates it with newInstance and registers a callback with setConfirmListener. Add closes the
 * dialog and passes the field's current text to that callback, while Cancel only closes it.
 */
package cz.nordarel.ambiente.ui.reservations.flow

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import cz.lataupe.ambiente.R
import cz.nordarel.ambiente.databinding.EditTextBinding
import cz.nordarel.ambiente.ui.base.BaseDialogFragment
import io.liveui.lib.LiveUi

class AddNoteDialog : BaseDialogFragment<EditTextBinding>(), View.OnClickListener {

    override val layoutId = R.layout.dialog_add_note
    override val dialogTag = "AddNoteDialog"

    /**
     * Held only in memory and not written to arguments or saved state, so any new instance of the
     * dialog has no callback until this is set again.
     */
    private var confirmListener: ((String) -> Any)? = null

    companion object {
        fun newInstance(initText: String) = AddNoteDialog().apply {
            arguments?.putString("key_init_text", initText)
        }
    }

    fun setConfirmListener(confirmListener: (String) -> Any) {
        this.confirmListener = confirmListener
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // Resizes the dialog window when the soft keyboard opens, so the text field and
            // buttons stay visible above it.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A transparent window background lets the layout's own background and shape show instead
        // of the default dialog frame.
        dialog.window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        isCancelable = true

        // Labels are set in code: exactly "cs" gives Czech labels, and any other value, including
        // null, gives English.
        if (LiveUi.selectedLanguage == "cs") {
            vb.addButton.text = "Přidat"
            vb.cancelButton.text = "Zrušit"
        } else  {
            vb.addButton.text = "Add"
            vb.cancelButton.text = "Cancel"
        }

        val initText = arguments?.getString("key_init_text")
        vb.text.setText(initText)
        // Places the cursor after the initial text; with no text the offset is 0.
        vb.text.setSelection(initText?.length ?: 0)

        vb.addButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The callback runs after dismiss but still reads the text from the field, so it
                // receives whatever the user typed, including an empty string.
                dismiss()
                confirmListener?.invoke(vb.text.text.toString())
            }
        })
        vb.cancelButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                dismiss()
            }
        })
    }


}
