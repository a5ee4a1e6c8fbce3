package cz.nordarel.ambiente.ui.base

import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * Base dialog without a title bar. It binds layoutId when non-zero and is shown at most once per
 * tag while a fragment with that tag is found.
 */
abstract class BaseDialogFragment<ViewBinding : ViewDataBinding> : DialogFragment(), View.OnClickListener {

	companion object {
		/**
		 * Posted like show, so a dialog whose show was posted before is found. Exceptions from
		 * dismiss are printed, not thrown.
		 */
		fun dismissByTag(fragmentManager: FragmentManager, tag: String) {
			Handler().post {
				try {
					findByTag(fragmentManager, tag)?.dismiss()
				} catch (e: Exception) {
					e.printStackTrace()
				}
			}
		}

		fun findByTag(fm: FragmentManager?, tag: String): BaseDialogFragment<*>? {
			return fm?.findFragmentByTag(tag) as? BaseDialogFragment<*>
		}
	}

	protected lateinit var vb: ViewBinding
	protected val binding: ViewBinding
		get() = vb

	protected abstract val layoutId: Int
	protected abstract val dialogTag: String
	private var clickListener: ((Int, BaseDialogFragment<*>) -> Unit)? = null
	private var dismissListener: ((BaseDialogFragment<*>) -> Unit)? = null

	/**
	 * arguments is non-null from construction on, unless replaced.
	 */
	init {
		arguments = Bundle()
	}

	fun showTagged(fm: FragmentManager?) {
		show(fm, dialogTag)
	}

	override fun show(manager: FragmentManager?, tag: String) {
		// Handler() binds to the calling thread's Looper, which that thread must have. The tag
		// check runs when the post executes, and the dialog is added at once so a dismissal posted
		// after it finds it.
		Handler().post {
			try {
				if (findByTag(manager, tag) == null) {
					super.showNow(manager, tag)
				}
			} catch (e: Exception) {
				e.printStackTrace()
			}
		}
	}

	fun setDismissListener(listener: ((BaseDialogFragment<*>) -> Unit)?) {
		this.dismissListener = listener
	}

	/**
	 * Dismisses first, then reports the clicked view id, or 0 for a null view.
	 */
	override fun onClick(v: View?) {
		dismiss()
		clickListener?.invoke(v?.id ?: 0, this)
	}

	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
		val dialog = super.onCreateDialog(savedInstanceState)
		dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
		return dialog
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		dialog?.window?.let {
			it.requestFeature(Window.FEATURE_NO_TITLE)
			it.decorView
		}
		return if (layoutId != 0) {
			vb = DataBindingUtil.inflate(inflater, layoutId, container, false)
			vb.root
		} else {
			super.onCreateView(inflater, container, savedInstanceState)
		}
	}

	/**
	 * The dismiss listener fires on destroy, not on dismiss.
	 */
	override fun onDestroy() {
		super.onDestroy()
		dismissListener?.invoke(this)
	}

	override fun onDestroyView() {
		super.onDestroyView()
	}
}
