/*
 * Runs a four-page tutorial screen. onCreate paints the status bar white, shows TutorialFragment
 * with any parcelable passed through createIntent, and adds a dot indicator and a login text
 * button to the toolbar. The fragment later calls bindPager, which links the indicator to its
 * pager and updates currentPage and the bottom button label on each page change. The bottom button
 * closes the screen, and the toolbar login button opens AuthActivity on LoginFragment. Each
 * onDestroy clears the showTutorial flag.
 */
package cz.nordarel.ambiente.ui.tutorial

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatButton
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModel
import androidx.viewpager.widget.ViewPager
import cz.lataupe.ambiente.R
import cz.nordarel.ambiente.ResourceIds
import cz.nordarel.ambiente.core.AnalyticsTracker
import cz.nordarel.ambiente.core.BaseApplication
import cz.nordarel.ambiente.core.ViewUtils
import cz.nordarel.ambiente.databinding.ButtonFrameBinding
import cz.nordarel.ambiente.databinding.TutorialPageIndicatorBinding
import cz.nordarel.ambiente.ui.authentication.AuthActivity
import cz.nordarel.ambiente.ui.authentication.login.LoginFragment
import cz.nordarel.ambiente.ui.base.ViewModelActivity
import cz.nordarel.ambiente.view.AmbiToolbar
import io.liveui.lib.LiveUi

class TutorialActivity : ViewModelActivity<ButtonFrameBinding, TutorialViewModel>() {

    companion object IntentFactory {
        /**
         * A null context falls back to BaseApplication.instance. The parcelable is stored under
         * "key_parcelable_data", the key onCreate reads back to hand to TutorialFragment.
         */
        fun createIntent(context: Context?, parcelable: Parcelable? = null): Intent {
            val intent = Intent(context ?: BaseApplication.instance, TutorialActivity::class.java)
            if (parcelable != null) {
                intent.putExtra("key_parcelable_data", parcelable)
            }
            return intent;
        }
    }

    override fun getViewModelClass(): Class<out ViewModel> = TutorialViewModel::class.java

    override val layoutId: Int = R.layout.activity_tutorial

    /**
     * Inflated in onCreate only inside the toolbar != null branch, and read by bindPager.
     */
    private lateinit var indicator: TutorialPageIndicatorBinding

    /**
     * TutorialFragment calls this once its pager view exists. It lets the indicator dots track the
     * pager and keeps the bottom button label in step with the selected page.
     */
    fun bindPager(pager: ViewPager) {
        indicator.pageIndicator.setViewPager(pager);
        pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Stored so the login analytics event in onToolbarItemClicked can report the page
                // the user left from.
                currentPage = position;
                // Maps the page to a button label. For example, position 2 gives
                // tutorial_three_btn, while 0 and any other index fall to tutorial_one_btn.
                val textRes: Int = when (position) {
                    1 -> R.string.tutorial_two_btn
                    2 -> R.string.tutorial_three_btn
                    3 -> R.string.tutorial_four_btn
                    else -> R.string.tutorial_one_btn
                }

                vb.button.text = LiveUi.getString(textRes)
            }

        })
    }

    /**
     * Stays 0, the first page, until onPageSelected reports a change.
     */
    private var currentPage = 0


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // On API 23 and up, the light status bar flag makes the status bar icons dark so they stay
        // visible on the white bar set below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val decorView: View = getWindow().getDecorView()
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }

        // A custom status bar colour only takes effect when the window draws system bar
        // backgrounds and the translucent status flag is off. That is why both flags change before
        // setStatusBarColor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            getWindow().setStatusBarColor(getResources().getColor(R.color.white))
        }

        window.decorView.setBackgroundColor(Color.WHITE)

        // Sets the label for page 0 up front, because bindPager's listener only relabels after a
        // page change.
        vb.button.text = LiveUi.getString(R.string.tutorial_one_btn)
        screenManager.replaceScreenWithParcelable(
            TutorialFragment::class,
            getIntent().getParcelableExtra("key_parcelable_data")
        )

        // Logs the get-started event and closes the tutorial without opening login.
        findViewById<AppCompatButton>(ResourceIds.Id.button).setOnClickListener {
            AnalyticsTracker.logEvent("tutorial_tapped_getStarted")
            finish()
        }

        if (toolbar != null) {
            // Toolbar centre layout
            indicator = DataBindingUtil.inflate(
                LayoutInflater.from(this),
                R.layout.layout_indicator_view,
                toolbar?.centerContainer,
                false
            )
            // The dot count of 4 matches TutorialPagerAdapter.getCount.
            indicator.pageIndicator.setCount(4)
            indicator.pageIndicator.setRadius(4)
            indicator.pageIndicator.setPadding(5)

            // The button is created with R.id.login_button, the id onToolbarItemClicked checks to
            // start login.
            toolbar?.endContainer?.addView(
                toolbar?.createTextButton(
                    LiveUi.getString(R.string.tutorial_toolbar_btn_auth),
                    R.id.login_button
                )
            );

            toolbar?.centerContainer?.addView(indicator.root);
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs on every destroy, whether the screen closed through the bottom button or the login
        // path.
        ViewUtils.getUserStorage().showTutorial = false;
    }

    /**
     * For the login item, it logs the current page index, opens the login screen and finishes the
     * tutorial. It returns false on every path.
     */
    override fun onToolbarItemClicked(item: AmbiToolbar.ToolbarItem): Boolean {
        super.onToolbarItemClicked(item)
        if (item.itemId == R.id.login_button) {
            AnalyticsTracker
                .logEvent("tutorial_tapped_login") { it.put("screenindex", currentPage) }
            startActivity(AuthActivity.newIntent(this, LoginFragment::class))
            finish()
        }
        return false
    }
}
