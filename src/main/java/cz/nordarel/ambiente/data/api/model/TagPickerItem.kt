/*
 * Holds one tag entry for a horizontal picker, with every picker property supplied through the
 * constructor and only id and imageId fixed after creation.
 */
package cz.nordarel.ambiente.data.api.model

import cz.nordarel.ambiente.ui.recycler.HorizontalPickerItem

data class TagPickerItem(
    override val id: String,
    override var text: String?,
    override var selectable: Boolean,
    override var active: Boolean,
    override val imageId: Int = 0,
    override var data: Any? = null,
    override var disabled: Boolean = false,
    override var allowUnselection: Boolean = true
) : HorizontalPickerItem {
}
