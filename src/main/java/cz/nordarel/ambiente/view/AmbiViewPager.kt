/*
 * A ViewPager with over-scroll effects disabled; unlike the other containers, it offers only the
 * one- and two-argument constructors.
 */
package cz.nordarel.ambiente.view

import android.content.Context
import android.util.AttributeSet
import androidx.core.view.ViewCompat
import androidx.viewpager.widget.ViewPager

class AmbiViewPager : ViewPager {

	constructor(context: Context) : super(context) {
		setOverScrollMode(ViewCompat.OVER_SCROLL_NEVER)
	}

	constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
		setOverScrollMode(ViewCompat.OVER_SCROLL_NEVER)
	}

}
