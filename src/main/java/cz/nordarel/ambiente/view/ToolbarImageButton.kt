package cz.nordarel.ambiente.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

/**
 * Image toolbar item that starts active and is identified by its view id.
 */
class ToolbarImageButton: ImageView, AmbiToolbar.ToolbarItem {

	constructor(context: Context) : super(context)

	constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

	constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

	// The stored value is kept, but the view id is reported.
	override var itemId = 0
		get() = getId()

	override var active = true
}
