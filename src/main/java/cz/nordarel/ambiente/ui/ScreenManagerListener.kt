/*
 * Callbacks for a ScreenManager's owner once a fragment is placed, giving the fragment and the
 * class that was requested.
 */
package cz.nordarel.ambiente.ui

import androidx.fragment.app.Fragment
import cz.nordarel.ambiente.ui.base.BaseFragment
import kotlin.reflect.KClass

interface ScreenManagerListener {
    fun onFragmentAdded(fragment: BaseFragment<*, *>, targetFragmentClass: KClass<out Fragment>)
    fun onFragmentReplaced(fragment: BaseFragment<*, *>, targetFragmentClass: KClass<out Fragment>)
}
