package cz.nordarel.ambiente.view

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import cz.lataupe.ambiente.R
import cz.nordarel.ambiente.databinding.AnimationViewBaseBinding
import cz.nordarel.ambiente.view.BaseView.ViewState.DEFAULT_VIEW
import cz.nordarel.ambiente.view.BaseView.ViewState.EMPTY_VIEW
import cz.nordarel.ambiente.view.BaseView.ViewState.LOADING_VIEW

/**
 * Coordinator layout that switches between its first child (the default view) and inflated empty,
 * error and loading layouts. Every state view is added as a full-size child, and inactive views
 * are hidden rather than removed.
 */
class BaseView : CoordinatorLayout, BaseViewInterface {


	companion object {
		private val TAG = BaseView::class.java.simpleName
	}
	private var defaultView: View? = null
	private var state: BaseView.ViewState = DEFAULT_VIEW
	/**
	 * Bindings keyed by state. DEFAULT_VIEW is never stored here; its view lives in defaultView.
	 */
	private val bindings: HashMap<BaseView.ViewState, ViewDataBinding?> = HashMap()
	//====================================================================================================

	private var currentState: BaseView.ViewState
		get() = state
		set(viewState) = changeState(viewState, false)
	//====================================================================================================

	enum class ViewState(private val layoutId: Int) {
		// The layout id 0 is never inflated. The default state takes the first child instead.
		DEFAULT_VIEW(0), ERROR_VIEW(R.layout.state_error), EMPTY_VIEW(R.layout.state_empty), LOADING_VIEW(
			R.layout.state_loading);

		fun getLayoutId(): Int {
			return layoutId
		}
	}

	private val currentShowingView: View?
		get() {
			return getViewForState(currentState)
		}


	constructor(context: Context) : super(context) {
		applyAttributes(null)
	}

	constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
		applyAttributes(attrs)
	}

	constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
		applyAttributes(attrs)
	}


	/**
	 * A non-default state has no view until that state has been shown once.
	 */
	private fun getViewForState(viewState: ViewState): View? {
		return when (viewState) {
			DEFAULT_VIEW -> defaultView
			else -> bindings[viewState]?.root
		}
	}

	private fun inflateStateView(layoutId: Int?): ViewDataBinding? {
		return layoutId?.let {
			DataBindingUtil.inflate<ViewDataBinding>(
				LayoutInflater.from(context),
				it,
				this,
				false
			)
		}
	}

	private fun applyAttributes(attrs: AttributeSet?) {
		var id = View.NO_ID
		if (attrs != null) {
			val attributes = intArrayOf(android.R.attr.id)
			val typedArray = context.obtainStyledAttributes(attrs, attributes)
			id = typedArray.getResourceId(0, View.NO_ID)
			typedArray.recycle()
		}

		// The framework only saves instance state for views with an id, so a fixed id is set when
		// the layout gives none.
		if (id == View.NO_ID) {
			setId(R.id.base_view)
		}

		isFocusable = true
	}

	private fun replaceContent(view: View?) {
		if (view == null) return

		// Removing first keeps the view from being added twice. addView throws if the view already
		// has a parent.
		removeView(view)
		addView(
			view, CoordinatorLayout.LayoutParams(
				CoordinatorLayout.LayoutParams.MATCH_PARENT, CoordinatorLayout.LayoutParams.MATCH_PARENT
			)
		)
	}

	/**
	 * When going from default view to the view that from a view state, it may
	 * be useful to crossfade to smooth out a sharp transition.
	 *
	 * @param fadeOut The view to make invisible.
	 * @param fadeIn  The view to make visible.
	 */
	private fun crossfadeViews(fadeOut: View?, fadeIn: View?) {
		fadeIn?.startAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_in))

		if (fadeOut != null) {
			fadeOut.visibility = View.INVISIBLE
		}

		if (fadeIn != null) {
			fadeIn.visibility = View.VISIBLE
		}
	}

	/**
	 * Transition to the given view state.
	 *
	 * @param newState The new state to transition to.
	 * @param forced   If the state is the same as the current state, there is a
	 * check that stops the transition. This boolean forces the
	 * transition.
	 */
	private fun changeState(newState: BaseView.ViewState, forced: Boolean) {
		// A transition to the current state is ignored unless forced.
		if (forced || newState != state) {

			// Ensure all state views are initialized...
			if (defaultView == null) {
				// This must run before the new state view is added. Otherwise, with no child from
				// the layout, child 0 would be the state view.
				ensureStateView(DEFAULT_VIEW)
			}
			// Non-default states are inflated again on every transition, so the show methods read
			// the fresh binding.
			ensureStateView(newState)

			val newView = when (newState) {
				DEFAULT_VIEW -> defaultView
				else -> getViewForState(newState)
			}

			// No crossfade when there is no old view or when switching to loading.
			val oldView = currentShowingView
			// This is read before state is updated, so it is the view of the previous state.
			val ignoreOldView =
				(oldView == null || newState == LOADING_VIEW)

			// Crossfade to the new view.
			if (!ignoreOldView) {
				crossfadeViews(oldView, newView)
				// Every view except the new one is hidden, not only the one faded out.
				setOtherViewsVisibility(arrayOf(newView), false)
			} else {
				newView?.visibility = VISIBLE
				setOtherViewsVisibility(arrayOf(newView), false)
			}

			// This is set last so that currentShowingView above still resolved to the old view.
			state = newState
		}
	}

	/**
	 * The new view will be set visible, so all other views must be hidden.
	 *
	 * @param newViews The new views that should be visible, if any.
	 */
	private fun setOtherViewsVisibility(newViews: Array<View?>, isVisible: Boolean) {
		val newViewList = newViews.toList()

		val views: MutableList<View?> = ArrayList()

		for (binding in bindings.values) views += binding?.root

		views += defaultView

		for (view in views) {
			if (!newViewList.contains(view)) view?.visibility = if (isVisible) VISIBLE else INVISIBLE
		}
	}

	/**
	 * Ensure a given state is initialized.
	 *
	 * @param viewState The state to ensure initialization of.
	 */
	private fun ensureStateView(viewState: ViewState) {
		when (viewState) {
			DEFAULT_VIEW -> {
				// getChildAt returns null when there are no children. The placeholder View is then
				// never attached.
				defaultView = getChildAt(0) ?: View(context)
			}
			else -> {
				// The view this state had before is replaced, so it is removed rather than kept hidden.
				removeView(getViewForState(viewState))
				bindings[viewState] = inflateStateView(viewState.getLayoutId())
				replaceContent(getViewForState(viewState))
			}
		}
	}


	override fun lastState(): ViewState {
		return state
	}

	/**
	 * A state that is not a Bundle is passed to super unchanged.
	 */
	override fun onRestoreInstanceState(state: Parcelable?) {
		var parcelable: Parcelable? = state

		if (state is Bundle) {
			parcelable = state.getParcelable("instanceState");


			if (state.containsKey("loading_view_last_state")) {
				// The saved state name is not applied on restore.
			}
		}

		super.onRestoreInstanceState(parcelable)
	}

	override fun onSaveInstanceState(): Parcelable? {
		val bundle = Bundle()

		// The key must match the one unwrapped in onRestoreInstanceState.
		bundle.putParcelable("instanceState", super.onSaveInstanceState())

		// Capture last viewstate and save the enum name
		bundle.putString("loading_view_last_state", this.state.name)

		return bundle
	}


	override fun showFullscreenDefaultView() {
		currentState = DEFAULT_VIEW
	}

	/**
	 * The config is applied after the state switch, so the freshly inflated view already exists
	 * when the message is set.
	 */
	override fun showFullscreenEmptyView(config: (EmptyViewConfig) -> Unit): ViewDataBinding? {
		currentState = EMPTY_VIEW
		val view = bindings[currentState]

		val root = view?.root

		val emptyViewConfig = EmptyViewConfig()

		config(emptyViewConfig)

		root?.let {
			it.findViewById<TextView>(R.id.text).text = emptyViewConfig.getMessage()
		}

		return view
	}

	override fun showFullscreenError(config: (ErrorViewConfig) -> Unit): ViewDataBinding? {
		currentState = BaseView.ViewState.ERROR_VIEW
		val view = bindings[currentState];
		val root = view?.root

		val errorViewConfig = ErrorViewConfig()

		config(errorViewConfig)

		root?.let {
			it.findViewById<TextView>(R.id.title).text = errorViewConfig.title
			it.findViewById<TextView>(R.id.text).text = errorViewConfig.text
			it.findViewById<TextView>(R.id.retry_button).text = errorViewConfig.retryText
			it.findViewById<TextView>(R.id.retry_button).setOnClickListener(errorViewConfig.retryClickListener)
		}

		return view
	}

	override fun showFullscreenLoading(): ViewDataBinding? {
		currentState = LOADING_VIEW
		// Returns null if the loading layout does not produce an AnimationViewBaseBinding.
		val loadingBinding: AnimationViewBaseBinding? = bindings[currentState] as? AnimationViewBaseBinding;
		loadingBinding?.run {
			loadingBinding.animationView?.setAnimationResource(R.drawable.anim_loading)
		}
		return loadingBinding
	}
}
