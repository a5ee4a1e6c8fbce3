/*
 * Mutable holder for one horizontal picker entry; id and imageId are fixed, while text, state
 * flags and attached data can change after creation.
 */
package cz.nordarel.ambiente.data

import cz.nordarel.ambiente.ui.recycler.HorizontalPickerItem

class HorizontalPickerItemImpl(
	override val id: String,
	override var text: String? = null,
	override var selectable: Boolean,
	override var active: Boolean,
	override val imageId: Int = 0,
	override var data: Any? = null,
	override var disabled: Boolean = false,
	override var allowUnselection: Boolean = false
) : HorizontalPickerItem
