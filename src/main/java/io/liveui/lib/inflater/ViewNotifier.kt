package io.liveui.lib.inflater

import android.view.View
import androidx.collection.ArraySet
import java.lang.ref.WeakReference

object ViewNotifier {
    /**
     * Weak references, so registering a view never keeps it alive; those of collected views are
     * dropped at the next registration.
     */
    private var views = ArraySet<WeakReference<View>>()
    private val TAG = ViewNotifier::class.java.simpleName
    fun addView(view: View) {
        views.removeAll { it.get() == null }
        views.add(WeakReference(view))
    }
}
