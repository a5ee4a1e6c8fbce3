package cz.nordarel.ambiente.view

import android.content.Context
import android.graphics.drawable.Animatable
import android.util.AttributeSet
import android.widget.ImageView

/**
 * Zjednodušený [ImageView], který pouze zobrazí drawable a pokud je animovatelný, spustí jeho animaci.
 */
class AmbiAnimationView : ImageView {

	constructor(context: Context) : super(context)

	constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

	constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

	/**
	 * Sets the drawable and starts it only when it is Animatable; any other drawable is just shown
	 * as a still image.
	 */
	fun setAnimationResource(resId: Int) {
		setImageResource(resId)
		if (drawable is Animatable) (drawable as Animatable).start()
	}

}
