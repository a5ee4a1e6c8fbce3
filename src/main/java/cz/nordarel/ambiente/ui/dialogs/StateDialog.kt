/*
 * Short-lived dialog that shows a success or error animation with optional text and then dismisses
 * itself. newInstance writes the state and text into the arguments bundle if one exists. The state
 * picks both the animation and the dialog tag, and onViewCreated schedules a one-shot timer that
 * onDestroyView cancels.
 */
package cz.nordarel.ambiente.ui.dialogs

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import cz.lataupe.ambiente.R
import cz.nordarel.ambiente.core.ViewUtils
import cz.nordarel.ambiente.databinding.AnimationTextBinding
import cz.nordarel.ambiente.ui.base.BaseDialogFragment

import java.util.Timer
import java.util.TimerTask

class StateDialog : BaseDialogFragment<AnimationTextBinding>() {

	companion object {

		private const val TAG = "StateDialog"

		fun newInstance(text: Spanned, state: State): StateDialog {
			val stateDialog = StateDialog()
			stateDialog.arguments?.putSerializable("state", state)
			stateDialog.arguments?.putCharSequence("text", text)
			return stateDialog
		}
	}

	/**
	 * Each state carries its animation drawable and the tag used for the dialog.
	 */
	enum class State(private val animationId: Int, private val tag: String)
	{
		SUCCESS(R.drawable.anim_success, "SuccessDialog"),
		ERROR(R.drawable.anim_error, "ErrorDialog");

		fun getAnimationId(): Int {
			return animationId
		}

		fun getTag(): String {
			return tag
		}

	}

	private val timer = Timer()

	override val layoutId = R.layout.dialog_state

	/**
	 * The cast throws if the state argument is missing; success and error dialogs get different
	 * tags.
	 */
	override val dialogTag: String
		get() = (arguments?.getSerializable("state") as State).getTag()

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		isCancelable = true
		dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
		return super.onCreateView(inflater, container, savedInstanceState)
	}

	override fun onDestroyView() {
		super.onDestroyView()
		// Cancelling drops a pending dismissal when the view goes away first; purge clears
		// cancelled tasks from the queue.
		timer.cancel()
		timer.purge()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// Missing text falls back to an empty string, which hides the text view.
		val text = arguments?.getCharSequence("text") ?: SpannableString("")

		val hasText = !text.isEmpty()

		ViewUtils.setVisible(binding.text, hasText)
		if (hasText)
			binding.text.text = text

		binding.animationView.setAnimationResource((arguments?.getSerializable("state") as State).getAnimationId())

		// Dismiss automatically, later when there is text to read
		timer.schedule(object : TimerTask() {
			override fun run() {
				// The timer runs on its own thread; the dismissal goes to the main thread and may
				// happen after the state was saved, e.g. with the app in the background.
				Handler(Looper.getMainLooper()).post { if (isAdded) dismissAllowingStateLoss() }
			}
		}, if (hasText) 3000L else 1500L)

	}

}
