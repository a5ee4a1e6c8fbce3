/*
 * Base activity that, in onCreate, inflates a data-bound layout, wires the toolbar and builds a
 * ScreenManager, skipping each step whose id is zero. Fullscreen state calls (default, loading,
 * empty, error) go to an optional BaseView found once on first use. Progress dialogs are shown and
 * dismissed through the support fragment manager by tag. Toolbar clicks go first to the
 * ScreenManager's current screen, and only the home item falls back to back navigation. vb and
 * screenManager are lateinit, so using them after a zero layout or container id skipped their
 * setup throws.
 */
package cz.nordarel.ambiente.ui.base

import android.app.Activity
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import cz.lataupe.ambiente.R
import cz.nordarel.ambiente.ui.ScreenManager
import cz.nordarel.ambiente.ui.ScreenManagerListener
import cz.nordarel.ambiente.ui.UiInterface
import cz.nordarel.ambiente.ui.dialogs.ProgressDialog
import cz.nordarel.ambiente.view.AmbiToolbar
import cz.nordarel.ambiente.view.BaseView
import cz.nordarel.ambiente.view.BaseViewInterface
import cz.nordarel.ambiente.view.EmptyViewConfig
import cz.nordarel.ambiente.view.ErrorViewConfig
import io.liveui.lib.inflater.LiveUiInflater
import kotlin.reflect.KClass

abstract class BaseActivity<ViewBinding : ViewDataBinding> : AppCompatActivity(), ScreenManagerListener, UiInterface, AmbiToolbar.ToolbarListener, BaseViewInterface {

	var toolbar: AmbiToolbar? = null
		private set

	protected lateinit var vb: ViewBinding
	protected val binding: ViewBinding
		get() = vb

	protected abstract val layoutId: Int
	protected open val toolbarId: Int = R.id.toolbar
	protected open val fragmentContainerId: Int = R.id.fragment_container
	lateinit var screenManager: ScreenManager

	/**
	 * Lazy, so findViewById runs on first access after setContentView; the result is cached,
	 * including null when the layout has no base_view.
	 */
	private val baseViewLazy = lazy {findViewById<BaseView>(R.id.base_view)}
	override val baseView: BaseView? by baseViewLazy

	override fun lastState() = baseView?.lastState()

	override fun setToolBarTitle(toolBarTitle: String) {
	}

	override fun showProgressDialog() {
		ProgressDialog.newInstance().showTagged(supportFragmentManager)
	}

	override fun dismissProgressDialog() {
		BaseDialogFragment.dismissByTag(supportFragmentManager, ProgressDialog.TAG)
	}

	override fun showCommonDialog(config: DialogConfig.() -> Unit) {
		config(DialogConfig())
	}

	override fun showFullscreenDefaultView() {
		baseView?.showFullscreenDefaultView()
	}

	override fun showFullscreenLoading(): ViewDataBinding? {
		return baseView?.showFullscreenLoading()
	}

	override fun showFullscreenEmptyView(config: (EmptyViewConfig) -> Unit): ViewDataBinding? {
		return baseView?.showFullscreenEmptyView(config)
	}

	override fun showFullscreenError(config: (ErrorViewConfig) -> Unit): ViewDataBinding? {
		return baseView?.showFullscreenError(config)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		LiveUiInflater.init(this)
		super.onCreate(savedInstanceState)
		// Sets the result to RESULT_CANCELED first, so an activity that finishes without calling
		// setResult again reports cancellation to its caller.
		setResult(Activity.RESULT_CANCELED)

		// A zero layoutId skips inflation and leaves vb uninitialized, so reading binding would
		// throw.
		if (layoutId != 0) {
			vb = DataBindingUtil.setContentView(this, layoutId)
		}

		// toolbar stays null when toolbarId is zero or no view has that id, and the safe calls
		// cover both cases.
		if (toolbarId != 0) {
			toolbar = findViewById(toolbarId)
			toolbar?.setToolbarListener(this)
			toolbar?.setDisplayHomeAsUpEnabled(true)
		}

		// With a zero container id screenManager is never assigned, and onToolbarItemClicked reads
		// it unconditionally.
		if (fragmentContainerId != 0) {
			screenManager = ScreenManager(supportFragmentManager, fragmentContainerId, this, this)
		}
	}

	/**
	 * Subclasses may override this to serve views from a cache; the default looks each view up
	 * again on every call.
	 */
	open fun findCachedView(id: Int): View? = findViewById(id)

	/**
	 * Same key that HostActivity.newIntent writes.
	 */
	protected val parcelableData: Parcelable?
		get() = intent.getParcelableExtra<Parcelable>("key_parcelable_data")

	override fun onFragmentAdded(fragment: BaseFragment<*,*>, fragmentClass: KClass<out Fragment>) {

	}

	override fun onFragmentReplaced(fragment: BaseFragment<*,*>, fragmentClass: KClass<out Fragment>) {

	}

	/**
	 * The current screen gets the click first; when it returns anything but true (false, or there
	 * is no screen), a home click becomes onBackPressed. This method always returns false.
	 */
	override fun onToolbarItemClicked(item: AmbiToolbar.ToolbarItem): Boolean {
		if (screenManager.currentScreen?.onToolbarItemClicked(item) != true) {
			if (item.itemId == android.R.id.home) {
				onBackPressed()
			}
		}
		return false
	}

	override fun onSaveInstanceState(outState: Bundle) {
		outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE")
		super.onSaveInstanceState(outState)
	}
}
