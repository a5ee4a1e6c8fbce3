/*
 * Describes one expandable reservation extra with its choosable values and current selection, or
 * null.
 */
package cz.nordarel.ambiente.ui.reservations.flow

import cz.nordarel.ambiente.ui.recycler.ExpandableHolder

interface Addition : ExpandableHolder.BaseExpandableItem {
    val key: String
    val iconId: Int
    val liveUiId: Int
    var data: List<String>
    var selectedItem: String?
}
