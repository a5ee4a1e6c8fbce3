/*
 * Builds a Resources over the same assets, display metrics and configuration as the given one, and
 * getString defers to the base implementation.
 */
package io.liveui.lib.inflater

import android.content.res.Resources

class LiveUiResourcesWrapper(resources: Resources) :
    Resources(resources.assets, resources.displayMetrics, resources.configuration) {

    companion object {
        private val TAG: String = LiveUiResourcesWrapper::class.java.simpleName
    }

    override fun getString(id: Int): String {
        return super.getString(id)
    }
}
