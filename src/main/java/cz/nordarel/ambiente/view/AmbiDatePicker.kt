/*
 * Plain DatePicker subclass that adds no behavior and only forwards the three standard view
 * constructors, so it can be created from code or from XML.
 */
package cz.nordarel.ambiente.view

import android.content.Context
import android.util.AttributeSet
import android.widget.DatePicker

class AmbiDatePicker : DatePicker {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

}
