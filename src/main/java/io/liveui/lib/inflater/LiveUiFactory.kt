/*
 * Hands back the view it receives, null included, without reading context or attrs.
 */
package io.liveui.lib.inflater

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * Last step of LiveUiInflater: gets each view after its texts are set and returns the view to
 * use.
 */
internal class LiveUiFactory {

    fun onViewCreated(view: View?, context: Context, attrs: AttributeSet): View? = view
}
