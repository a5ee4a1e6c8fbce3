/*
 * Non-cancelable dialog that shows a loading animation on a transparent window until the caller
 * dismisses it in code.
 */
package cz.nordarel.ambiente.ui.dialogs

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import cz.lataupe.ambiente.R
import cz.nordarel.ambiente.databinding.ProgressDialogBinding
import cz.nordarel.ambiente.ui.base.BaseDialogFragment

class ProgressDialog : BaseDialogFragment<ProgressDialogBinding>() {

	companion object {

		const val TAG = "ProgressDialog"

		/**
		 * tagName returns the same TAG value that dialogTag uses.
		 */
		val tagName: String get() = TAG

		fun newInstance(): ProgressDialog {
			return ProgressDialog()
		}
	}

	override val dialogTag = TAG

	override val layoutId = R.layout.dialog_progress

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		// Back presses and outside touches cannot close it, so the code that shows it must also
		// dismiss it.
		isCancelable = false
		// dialog is non-null only when the fragment is shown as a dialog.
		dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
		return super.onCreateView(inflater, container, savedInstanceState)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		binding.animationView.setAnimationResource(R.drawable.anim_loading)
	}

}
