/*
 * A RecyclerView that turns off the over-scroll effect in each of its constructors, whether it is
 * created in code or inflated from XML.
 */
package cz.nordarel.ambiente.view

import android.content.Context
import android.util.AttributeSet
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView

class AmbiRecycler : RecyclerView {

	constructor(context: Context) : super(context) {
		setOverScrollMode(ViewCompat.OVER_SCROLL_NEVER)
	}

	constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
		setOverScrollMode(ViewCompat.OVER_SCROLL_NEVER)
	}

	constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
		setOverScrollMode(ViewCompat.OVER_SCROLL_NEVER)
	}
}
