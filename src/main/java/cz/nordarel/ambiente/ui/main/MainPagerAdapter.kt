/*
 * Serves two fixed pages: page 0 is always the places list, and page 1 is reservations or login,
 * depending on the login state when the page is created. Live fragments are tracked in a
 * SparseArray: added in instantiateItem, removed in destroyItem. That array feeds isLoginPageShown
 * and onPageSelected. When MainActivity refreshes the pager, getItemPosition decides which pages
 * get recreated.
 */
package cz.nordarel.ambiente.ui.main

import android.util.SparseArray
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import cz.lataupe.ambiente.R
import cz.nordarel.ambiente.core.ViewUtils
import cz.nordarel.ambiente.data.args.Label
import cz.nordarel.ambiente.ui.authentication.login.LoginFragment
import cz.nordarel.ambiente.ui.base.PagerFragment
import cz.nordarel.ambiente.ui.places.PlacesListFragment
import cz.nordarel.ambiente.ui.reservations.MyReservationsFragment
import io.liveui.lib.LiveUi

internal class MainPagerAdapter(fragmentManager: FragmentManager, private val place: Label? = null) : FragmentStatePagerAdapter(fragmentManager), ViewPager.OnPageChangeListener {
	/**
	 * Starts at 0, the page a new ViewPager shows first.
	 */
	private var currentPosition: Int = 0

	/**
	 * A size above one means keys 0 and 1 are both tracked.
	 */
	val isLoginPageShown: Boolean?
		get() = if (fragments.size() > 1) fragments[1] is LoginFragment else null

	private val fragments = SparseArray<Fragment>()

	override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
		fragments.remove(position)
		super.destroyItem(container, position, `object`)
	}

	override fun getCount(): Int {
		return 2
	}

	override fun getItem(position: Int): Fragment {
		return when (position) {
			0 -> PlacesListFragment()
			// The login state is read only here, so the chosen fragment stays until the pager
			// recreates the page.
			1 -> if (ViewUtils.getDataManager().isLogged) MyReservationsFragment() else LoginFragment()
			else -> PlacesListFragment()
		}
	}

	// a login page left over after logging in has to be recreated
	override fun getItemPosition(`object`: Any): Int {
		// Logged in with a LoginFragment gives POSITION_NONE. Every other case goes to the base,
		// which leaves the page in place. For example, a MyReservationsFragment while logged in is
		// kept.
		return if (`object` is PlacesListFragment || !ViewUtils.getDataManager().isLogged || `object` !is LoginFragment) super.getItemPosition(`object`) else POSITION_NONE
	}

	override fun getPageTitle(position: Int): CharSequence? {
		return when (position) {
			0 -> LiveUi.getString(R.string.root_restaurations_btn)
			1 -> LiveUi.getString(R.string.root_my_btn)
			else -> ""
		}
	}

	override fun instantiateItem(container: ViewGroup, position: Int): Any {
		// The base may hand back a fragment restored from saved state rather than a new getItem
		// result, so the map stores what it returns.
		val fragment = super.instantiateItem(container, position) as Fragment
		fragments.put(position, fragment)
		return fragment
	}

	override fun onPageScrollStateChanged(state: Int) {}

	override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

	override fun onPageSelected(position: Int) {
		(fragments.get(position) as? PagerFragment)?.onPageSelected(true)
		(fragments.get(currentPosition) as? PagerFragment)?.onPageSelected(false)
		// Updated last, so the previous page could still be looked up above.
		currentPosition = position
	}
}
