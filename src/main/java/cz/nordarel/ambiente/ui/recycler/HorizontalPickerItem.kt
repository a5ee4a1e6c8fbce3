package cz.nordarel.ambiente.ui.recycler

/**
 * Interface pro datový objekt pro zobrazení v [cz.nordarel.ambiente.ui.base.recycler.DataListAdapter]
 */
interface HorizontalPickerItem {
    val id: String
    val imageId: Int
    var text: String?
    var selectable: Boolean
    /**
     * When true, clicking the active item clears the selection.
     */
    var allowUnselection: Boolean
    var active: Boolean
    var disabled: Boolean
    var data: Any?
}
