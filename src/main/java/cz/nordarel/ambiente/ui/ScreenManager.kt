/*
 * Swaps the fragment shown in one container of the host activity and reports each swap to a
 * listener. replaceScreen creates the fragment through BaseFragment.create, commits the
 * replacement synchronously, and then calls the listener. replaceScreenWithParcelable puts one
 * Parcelable into the argument bundle and hands off to replaceScreen. currentScreen reads whatever
 * fragment the container holds now.
 */
package cz.nordarel.ambiente.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import cz.nordarel.ambiente.ui.base.BaseActivity
import cz.nordarel.ambiente.ui.base.BaseFragment
import kotlin.reflect.KClass
import kotlin.jvm.java

class ScreenManager(
        private val fragmentManager: FragmentManager,
        private val containerId: Int,
        private val hostActivity: BaseActivity<*>,
        private var listener: ScreenManagerListener
) {

    fun isScreenActive(): Boolean {
        return false
    }

    /**
     * This is null when the container is empty or holds a fragment that is not a BaseFragment.
     */
    val currentScreen: BaseFragment<*, *>?
        get() = fragmentManager.findFragmentById(containerId) as? BaseFragment<*, *>

    /**
     * replaces current fragment with new fragment
     *
     * @param addToBackStack currently unused
     */
    fun replaceScreen(
            fragmentClass: KClass<out BaseFragment<*, *>>,
            data: Bundle? = null,
            transition: Int? = FragmentTransaction.TRANSIT_NONE,
            addToBackStack: Boolean = false
    ): BaseFragment<*, *> {
        // A null bundle becomes an empty one, so the fragment always gets an arguments bundle.
        val fragment = BaseFragment.create(hostActivity, fragmentClass.java.name, data ?: Bundle())
        fragment.fragmentClass = fragmentClass
        val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()
        // The tag is the class's simple name, so the fragment can be found later by that name.
        fragmentTransaction.replace(containerId, fragment, fragmentClass.java.simpleName)
        // Passing null skips setting a transition; the default is TRANSIT_NONE.
        transition?.let { fragmentTransaction.setTransition(it) }
        // commitNow finishes before returning, so the listener and the caller already see the new
        // fragment in the container.
        fragmentTransaction.commitNow()
        listener.onFragmentReplaced(fragment, fragmentClass)

        return fragment
    }

    /**
     * @param fragmentObjectParcelable Objek, ktery se ma ulozit do data bundlu fragmentu, a parcelovat
     */
    fun replaceScreenWithParcelable(
            fragmentClass: KClass<out BaseFragment<*, *>>,
            fragmentObjectParcelable: Parcelable? = null,
            transition: Int? = FragmentTransaction.TRANSIT_NONE,
            addToBackStack: Boolean = false
    ): BaseFragment<*, *> {
        val data = Bundle().apply {
            // The fragment reads the object under this key; a null parcelable is still stored
            // under it.
            putParcelable("key_parcelable_data", fragmentObjectParcelable)
        }
        return replaceScreen(fragmentClass, data, transition, addToBackStack)
    }

    fun clearScreens() { }
}
