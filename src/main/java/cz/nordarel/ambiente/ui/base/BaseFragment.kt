/*
 * Base fragment that inflates a data-binding layout, obtains a typed ViewModel and routes loading,
 * empty, error and progress display to shared views. onCreateView must run before binding or
 * viewModel are read; when layoutId is zero neither is set and the superclass view is returned
 * instead. Fullscreen states go through the base_view in the current layout, the progress dialog
 * is found again by tag in the child fragment manager, and views found through findViewCached stay
 * cached until the view is destroyed.
 */
package cz.nordarel.ambiente.ui.base

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders
import cz.lataupe.ambiente.R
import cz.nordarel.ambiente.core.AnalyticsTracker
import cz.nordarel.ambiente.data.api.model.ApiError
import cz.nordarel.ambiente.ui.ScreenManager
import cz.nordarel.ambiente.ui.UiInterface
import cz.nordarel.ambiente.ui.dialogs.ProgressDialog
import cz.nordarel.ambiente.view.AmbiToolbar
import cz.nordarel.ambiente.view.BaseView
import cz.nordarel.ambiente.view.BaseViewInterface
import cz.nordarel.ambiente.view.EmptyViewConfig
import cz.nordarel.ambiente.view.ErrorViewConfig
import cz.nordarel.ambiente.viewmodel.BaseViewModel
import kotlin.reflect.KClass

/**
 *  This serves as [Fragment] handler.
 *  You provide layout id and ViewModel class.
 **/
abstract class BaseFragment<ViewBinding : ViewDataBinding, VModel : BaseViewModel> : Fragment(), UiInterface,
    ErrorListener,
    AmbiToolbar.ToolbarListener, BaseViewInterface {


    /*~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ Properties ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~*/

    lateinit var vb: ViewBinding

    /**
     * Reading this before onCreateView, or when layoutId is zero, throws because vb is still
     * uninitialized.
     */
    val binding: ViewBinding
        get() = vb

    protected lateinit var viewModel: VModel

    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Looks up the activity's toolbar, not one in this fragment's layout; resolved once on first
     * toolbar read and kept.
     */
    private val toolbarLazy = lazy { (activity as BaseActivity<*>).findViewById<AmbiToolbar>(R.id.toolbar) }

    var fragmentClass: KClass<out BaseFragment<*, *>>? = null


    /*~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ Abstract methods ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~*/

    @get:LayoutRes
    protected abstract val layoutId: Int

    /**
     * The class obtained must also be a VModel; otherwise the unchecked cast in onCreateView fails
     * when the instance is used as one.
     */
    abstract val viewModelClass: Class<out ViewModel>

    abstract val screenName: String

    /*~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ Lifecycle methods ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~*/

    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (layoutId != 0) {
            vb = DataBindingUtil.inflate(LayoutInflater.from(context), layoutId, container, false)
            // Scoped to the host activity when attached, so fragments asking for the same class
            // there share one instance; the fragment's own scope is used only without an activity.
            viewModel = (activity?.let {
                ViewModelProviders.of(it)
            } ?: ViewModelProviders.of(this)).get(viewModelClass) as VModel
            // Errors from the ViewModel come back to onApiError on this fragment.
            viewModel.setErrorListener(this)
        }
        // Runs on every view creation, including layouts with id zero and re-created views.
        AnalyticsTracker.trackScreen(activity, screenName)
        return if (layoutId != 0) vb.root else super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cached views belong to the destroyed hierarchy, so they are dropped before a new view is
        // created.
        clearViewCache()
    }

    /*~~~~~~~~~~~~~~~~~~~~~~~~~~~~ ToolbarListener implementation ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~*/

    override fun onToolbarItemClicked(item: AmbiToolbar.ToolbarItem): Boolean = false

    /*~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ UiInterface implementation ~~~~~~~~~~~~~~~~~~~~~~~~~~~~*/
    override fun showProgressDialog() {
        ProgressDialog.newInstance().show(childFragmentManager, ProgressDialog.TAG)
    }

    override fun dismissProgressDialog() {
        // Found by the same tag used in showProgressDialog, so both must use the child fragment
        // manager.
        BaseDialogFragment.dismissByTag(childFragmentManager, ProgressDialog.TAG)
    }

    /*~~~~~~~~~~~~~~~~~~~~~~~~~~~ BaseViewInterface implementation ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~*/

    /**
     * Looked up in the current view on every access, so a re-created view is found and a missing
     * one is not kept.
     */
    override val baseView: BaseView?
        get() = view?.findViewById(R.id.base_view)

    override fun lastState(): BaseView.ViewState {
        TODO("not implemented")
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

    override fun showFullscreenDefaultView() {
        baseView?.showFullscreenDefaultView()
    }

    override fun setToolBarTitle(toolBarTitle: String) {

    }

    /*~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ Other stuff ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~*/

    open fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * Throws if the fragment is not attached to a BaseActivity.
     */
    val screenManager: ScreenManager
        get() = (activity as BaseActivity<*>).screenManager

    override fun onApiError(apiError: ApiError) {

    }

    /**
     * Null if the activity has no view with that id; that result is kept like any other.
     */
    protected val toolbar: AmbiToolbar?
        get() = toolbarLazy.value

    /**
     * Null when there are no arguments or nothing is stored under this key.
     */
    protected fun getParcelableData(): Parcelable? {
        return arguments?.getParcelable("key_parcelable_data")
    }

    open fun findViewCached(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // First call for an id searches the view and stores the result, later calls reuse it; a
        // null result stays a miss and is searched again, and with no view nothing is cached.
        return viewCache!![id] ?: refindView(viewCache!!, id, view ?: return null)
    }

    private fun refindView(viewCache: HashMap<Int, View?>, id: Int, from: View): View? {
        val view = from.findViewById<View>(id)
        viewCache[id] = view
        return view
    }

    companion object FragmentFactory {

        /**
         * Uses the fragment's no-argument constructor and sets the bundle as its arguments; the
         * cast throws if the class is not a BaseFragment.
         */
        fun create(context: Context, fragmentName: String, bundle: Bundle?) =
            Fragment.instantiate(context, fragmentName, bundle) as BaseFragment<*, *>

    }

    override fun showCommonDialog(config: DialogConfig.() -> Unit) {
    }

}
