/*
 * Hosts the place detail screen. newIntent puts an optional Parcelable into an Intent, and
 * onCreate reads it back under the same key and asks screenManager to show PlaceDetailFragment
 * with it. The view model class and layout are supplied through members overridden from
 * ViewModelActivity.
 */
package cz.nordarel.ambiente.ui.places.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.WindowManager
import androidx.lifecycle.ViewModel
import cz.lataupe.ambiente.R
import cz.nordarel.ambiente.core.BaseApplication
import cz.nordarel.ambiente.databinding.FrameBaseBinding
import cz.nordarel.ambiente.ui.base.ViewModelActivity

class PlaceDetailActivity : ViewModelActivity<FrameBaseBinding, PlaceDetailViewModel>() {

    override fun getViewModelClass(): Class<out ViewModel> = PlaceDetailViewModel::class.java
    override val layoutId: Int = R.layout.activity_place_detail

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen edges, so content can draw
        // under the system bars.
        window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        // Reads the extra under the same key that newIntent writes.
        screenManager.replaceScreenWithParcelable(PlaceDetailFragment::class, intent.getParcelableExtra("key_parcelable_data"))
    }

    companion object {
        /**
         * A null context falls back to the application context. A null data adds no extra, so
         * onCreate then passes null to the fragment.
         */
        fun newIntent(context: Context?, data: Parcelable?): Intent {
            return Intent(context ?: BaseApplication.instance, PlaceDetailActivity::class.java).apply {
                data?.let { this.putExtra("key_parcelable_data", it) }
            }
        }
    }
}
