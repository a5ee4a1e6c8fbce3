/*
 * A ScrollView without over-scroll effects that can smoothly scroll to reveal the bottom of its
 * last child.
 */
package cz.nordarel.ambiente.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView
import androidx.core.view.ViewCompat

class AmbiScrollView : ScrollView {

	constructor(context: Context) : super(context) {
		setOverScrollMode(ViewCompat.OVER_SCROLL_NEVER)
	}

	constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
		setOverScrollMode(ViewCompat.OVER_SCROLL_NEVER)
	}

	constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
		setOverScrollMode(ViewCompat.OVER_SCROLL_NEVER)
	}

	fun scrollToBottom() {
		// Posting defers the measurement until after pending layout; the distance is the last
		// child's bottom minus the visible bottom edge, e.g. bottom 2000, scrollY 500, height 800
		// gives 700. It expects at least one child.
		postDelayed({
			val lastChild = getChildAt(childCount - 1)
			val bottom = lastChild.bottom - (scrollY + height)
			smoothScrollBy(0, bottom)
		}, 1)
	}
}
