/*
 * Base class for view models. It holds the shared DataManager and an optional ErrorListener that
 * receives ApiErrors converted from throwables. onError does nothing until setErrorListener has
 * been called, and it tags each ApiError with the original throwable and the optional response
 * class.
 */
package cz.nordarel.ambiente.viewmodel

import androidx.lifecycle.ViewModel
import cz.nordarel.ambiente.core.ViewUtils
import cz.nordarel.ambiente.data.DataManager
import cz.nordarel.ambiente.ui.base.ErrorListener
import kotlin.reflect.KClass

abstract class BaseViewModel: ViewModel() {

    private var errorListener: ErrorListener? = null
    protected val dataManager: DataManager = ViewUtils.getDataManager()

    fun setErrorListener(errorListener: ErrorListener) {
        this.errorListener = errorListener
    }

    @Deprecated(message = "This method is deprecated, use AmbiLiveData instead of MutableLiveData")
    protected fun onError(error: Throwable, responseClass: KClass<*>? = null) {
        errorListener?.onApiError(ViewUtils.toApiError(error).apply {
            throwable = error
            this.responseClass = responseClass
        })
    }

    
}
