/*
 * Base activity for screens with a white status bar and dark status bar icons, built on
 * ViewModelActivity. onCreate may pause when the intent carries key_extra_show_splashscreen, then
 * sets the system UI flag, status bar colour and window background, and only then calls the
 * superclass. findCachedView replaces the superclass lookup with its own lazily created map from
 * view id to view.
 */
package cz.nordarel.ambiente.ui.base

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import cz.lataupe.ambiente.R

abstract class LightStatusBarActivity<ViewBinding : ViewDataBinding, VModel : ViewModel> :
    ViewModelActivity<ViewBinding, VModel>() {

    /**
     * Created on the first lookup and kept for the activity's lifetime. It is a separate map from
     * the one in ViewModelActivity, because that one is private.
     */
    private var viewCache: HashMap<Int, View?>? = null

    override fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // Null lookups are stored too, but the elvis treats them as misses and searches again.
        return (viewCache!![id] ?: findViewById<View>(id).apply {
            viewCache!![id] = this
        })
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        if (intent.hasExtra("key_extra_show_splashscreen")) {
            // Blocks the calling thread for 2000 ms before any window setup is done.
            Thread.sleep(2000)
        }
        // Assignment replaces any other systemUiVisibility flags; dark status bar icons need API
        // 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The status bar color is drawn only with this flag set and translucency cleared.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.statusBarColor = resources.getColor(R.color.white)
        }
        // Applied on every API level, unlike the status bar settings above.
        window.decorView.setBackgroundColor(Color.WHITE)
        // Window setup runs before super.onCreate so it is in place before any base class onCreate
        // work.
        super.onCreate(savedInstanceState)
    }

}
