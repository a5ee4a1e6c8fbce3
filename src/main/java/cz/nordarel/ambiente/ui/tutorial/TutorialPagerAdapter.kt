/*
 * Supplies four fixed tutorial pages to a ViewPager, each an item_tutorial view with an image and
 * an HTML-formatted title chosen by position. instantiateItem adds the view to the container and
 * returns the view itself as the page key. isViewFromObject then matches that key by equality, and
 * destroyItem removes it.
 */
package cz.nordarel.ambiente.ui.tutorial

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import cz.lataupe.ambiente.R
import io.liveui.lib.LiveUi

class TutorialPagerAdapter : PagerAdapter() {

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun getCount(): Int {
        // Must stay equal to the 4 dots set in TutorialActivity and to the positions handled in
        // instantiateItem.
        return 4
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val inflater: LayoutInflater = LayoutInflater.from(container.context)
        // Inflated with attachToRoot false because the view is added to the container explicitly
        // before returning.
        val view: View = inflater.inflate(R.layout.item_tutorial, container, false)
        val image: ImageView = view.findViewById(R.id.image)
        val text = view.findViewById<TextView>(R.id.text)
        // For example, position 3 picks img_tutorial_4 and tutorial_four_title, while position 0
        // falls to the else branches.
        var imageRes: Int = when (position) {
            1 -> R.drawable.img_tutorial_2
            2 -> R.drawable.img_tutorial_3
            3 -> R.drawable.img_tutorial_4
            else -> R.drawable.img_tutorial_1
        }
        var textRes: Int = when (position) {
            1 -> R.string.tutorial_two_title
            2 -> R.string.tutorial_three_title
            3 -> R.string.tutorial_four_title
            else -> R.string.tutorial_one_title
        }

        text.text = LiveUi.getStringHtml(textRes)
        image.setImageResource(imageRes)
        container.addView(view)
        return view
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }
}
