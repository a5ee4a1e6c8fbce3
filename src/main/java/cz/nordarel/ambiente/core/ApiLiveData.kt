/*
 * Carries either a result of type T or an ApiError through a single MutableLiveData<Any>, with
 * postResult and postError writing values and observeResult reading them. Errors go through
 * ViewUtils.toApiError and keep the original throwable. ResultObserver routes each emitted value:
 * an ApiError or null goes to the failure callback, and anything else is cast to T for the success
 * callback.
 */
package cz.nordarel.ambiente.core

import androidx.annotation.RestrictTo
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import cz.nordarel.ambiente.data.api.model.ApiError

class ApiLiveData<T : Any> private constructor() : MutableLiveData<Any>() {

    companion object {
        fun <T : Any> create() = ApiLiveData<T>()
    }

    fun postError(error: Throwable): ApiError {
        val newError = ViewUtils.toApiError(error).apply {
            throwable = error
        }
        // invoke super - this object can be inserted only through super
        super.postValue(newError)
        return newError
    }

    fun postResult(value: T) {
        // invoke super - this object can be inserted only through super
        super.postValue(value)
    }

    fun observeResult(onSuccess: (T) -> Unit, onFailed: (ApiError) -> Unit, owner: LifecycleOwner) {
        // Removes this owner's earlier observers, so calling this again for the same owner does
        // not stack duplicate callbacks.
        removeObservers(owner)
        super.observe(owner, ResultObserver(onFailed, onSuccess))
    }

    @RestrictTo(RestrictTo.Scope.SUBCLASSES)
    override fun observe(owner: LifecycleOwner, observer: Observer<in Any>) {
        super.observe(owner, observer)
    }

    @RestrictTo(RestrictTo.Scope.SUBCLASSES)
    override fun postValue(value: Any?) {
        super.postValue(value)
    }
}

private class ResultObserver<T : Any> constructor(
        private val onErrorCallback: (ApiError) -> Unit,
        private val onSuccessCallback: (T) -> Unit
) : Observer<Any> {

    @Suppress("UNCHECKED_CAST")
    override fun onChanged(t: Any?) {
        when {
            t is ApiError -> onErrorCallback(t)
            t == null -> onErrorCallback(ApiError())
            else -> onSuccessCallback(t as T)
        }
    }
}
