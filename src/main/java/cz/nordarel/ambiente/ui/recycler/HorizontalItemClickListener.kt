/*
 * Callback for picker clicks, with the item and whether it is now selected.
 */
package cz.nordarel.ambiente.ui.recycler

import android.view.View

interface HorizontalItemClickListener {
	fun onItemClick(position: Int, view: View, data: HorizontalPickerItem, isSelected: Boolean)
}
