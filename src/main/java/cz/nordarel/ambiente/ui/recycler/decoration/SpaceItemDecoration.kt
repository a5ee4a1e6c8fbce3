/*
 * Adds vertical gaps between list items: every item but the last gets spaceHeight below it, the
 * first also gets spaceHeightTop above, and the last gets spaceHeightBottom below.
 */
package cz.nordarel.ambiente.ui.recycler.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cz.nordarel.ambiente.core.ViewUtils

class SpaceItemDecoration(private val spaceHeight: Int, private val spaceHeightTop: Int = ViewUtils.dpToPx(6f) + spaceHeight, private val spaceHeightBottom: Int = spaceHeight) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // The first position is checked before the last, so in a one-item list that item gets
        // spaceHeight below, not spaceHeightBottom.
        if (position == 0) {
            outRect.top = spaceHeightTop
            outRect.bottom = spaceHeight
        } else if (position == (parent.adapter?.itemCount ?: 0) - 1) {
            outRect.bottom = spaceHeightBottom
        } else {
            outRect.bottom = spaceHeight
        }
    }

}
