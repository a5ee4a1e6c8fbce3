/*
 * Shows one image page per URL in images, each inflated from item_detail_bcg and filled by Glide.
 * instantiateItem adds the page to the container and returns that same view as the page key.
 * Because of this, isViewFromObject compares by equality and destroyItem casts the key back to a
 * View to remove it.
 */
package cz.nordarel.ambiente.ui.places.detail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import cz.lataupe.ambiente.R
import cz.nordarel.ambiente.core.BaseApplication

class BcgPagerAdapter(private val images: List<String>) : PagerAdapter() {
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun getCount(): Int = images.size

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = LayoutInflater.from(container.context).inflate(R.layout.item_detail_bcg, container, false)
        val image = view.findViewById<ImageView>(io.liveui.lib.R.id.image)
        // Glide is given the application context, so the load follows the app's lifecycle rather
        // than the activity's. RESOURCE caches the decoded image on disk instead of the source
        // data.
        Glide.with(BaseApplication.instance).load(images[position]).apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)).into(image)
        container.addView(view)
        return view
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }
}
