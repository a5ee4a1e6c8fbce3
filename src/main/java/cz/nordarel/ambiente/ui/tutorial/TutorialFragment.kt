/*
 * Shows the tutorial pager inside TutorialActivity. When the view is created, setupViewPager
 * attaches a TutorialPagerAdapter and passes the pager to the activity's bindPager, so the
 * indicator dots and button label follow the pages.
 */
package cz.nordarel.ambiente.ui.tutorial

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModel
import cz.lataupe.ambiente.R
import cz.nordarel.ambiente.ResourceIds
import cz.nordarel.ambiente.databinding.ViewPagerBindingBase
import cz.nordarel.ambiente.ui.base.BaseFragment
import cz.nordarel.ambiente.view.AmbiViewPager

class TutorialFragment() : BaseFragment<ViewPagerBindingBase, TutorialViewModel>() {

    companion object Factory {
        private val TAG: String = TutorialFragment::class.java.getSimpleName();
    }

    override val screenName: String = javaClass.simpleName
    override val layoutId: Int = R.layout.frg_tutorial
    override val viewModelClass: Class<out ViewModel> = TutorialViewModel::class.java


    private fun setupViewPager() {
        vb.viewPager.adapter = TutorialPagerAdapter()
        // Assumes the host is TutorialActivity. Any other host would make this cast throw
        // ClassCastException.
        val activity: TutorialActivity = getActivity() as TutorialActivity
        activity.bindPager(requireView().findViewById<AmbiViewPager>(ResourceIds.Id.view_pager));
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViewPager()
    }

}
