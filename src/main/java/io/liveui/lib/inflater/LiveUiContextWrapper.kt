/*
 * Wraps a Context so that every getResources call returns a new LiveUiResourcesWrapper around the
 * base resources; instances come only from wrap.
 */
package io.liveui.lib.inflater

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources

class LiveUiContextWrapper private constructor(base: Context?) : ContextWrapper(base) {
    private var base: Context?

    override fun getResources(): Resources {
        return LiveUiResourcesWrapper(super.getResources())
    }

    companion object {
        private var TAG = LiveUiContextWrapper::class.java.simpleName
        fun wrap(base: Context?): ContextWrapper {
            return LiveUiContextWrapper(base)
        }
    }

    init {
        // A null base fails construction with a plain Throwable rather than producing a wrapper.
        if (base == null) {
            throw Throwable("Context not attached")
        }
        this.base = base
    }
}
