/*
 * Base activity that pairs a data binding type with a ViewModel obtained through
 * ViewModelProviders. After the superclass onCreate returns, onCreate asks the provider for the
 * class named by getViewModelClass and stores the result in viewModel. findCachedView keeps a
 * lazily created map from view id to the view that findViewById returned.
 */
package cz.nordarel.ambiente.ui.base

import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders
import cz.nordarel.ambiente.ui.ScreenManagerListener
import cz.nordarel.ambiente.ui.UiInterface

abstract class ViewModelActivity<ViewBinding : ViewDataBinding, VModel : ViewModel> : BaseActivity<ViewBinding>(),
    ScreenManagerListener, UiInterface {

    private var viewCache: HashMap<Int, View?>? = null

    override fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        return (viewCache!![id] ?: findViewById<View>(id).apply {
            viewCache!![id] = this
        })
    }

    /*~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ Properties ~~~~~~~~~~~~~~~~~~~~~~~~~~~~*/

    protected lateinit var viewModel: VModel

    /*~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ Abstract methods ~~~~~~~~~~~~~~~~~~~~~~~~~~*/

    abstract fun getViewModelClass(): Class<out ViewModel>

    /*~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ Lifecycle methods ~~~~~~~~~~~~~~~~~~~~~~~~~~*/

    override fun onCreate(savedInstanceState: Bundle?) {
        // viewModel is assigned only after super.onCreate returns, so base class onCreate code
        // must not read it.
        super.onCreate(savedInstanceState)
        // Scoped to this activity, so the same instance is returned after a configuration change.
        val viewModelProviders = ViewModelProviders.of(this)
        // The cast cannot be checked at run time because VModel is erased. If getViewModelClass
        // names a class that is not VModel, the failure shows up only where viewModel is later
        // used as that type.
        @Suppress("UNCHECKED_CAST")
        viewModel = viewModelProviders.get(getViewModelClass()) as VModel
    }
}
