/*
 * Shows the note of a footer item in a text view; the holder supplies no expandable view.
 */
package cz.nordarel.ambiente.ui.reservations.flow

import android.view.View
import cz.nordarel.ambiente.databinding.AddNoteBindingBase
import cz.nordarel.ambiente.ui.recycler.ExpandableHolder

class TextItemHolder(binding: AddNoteBindingBase) : ExpandableHolder<ExpandableHolder.BaseExpandableItem, AddNoteBindingBase>(
    binding) {
    override fun createExpandableView(): View? {
        return null
    }


    override fun onBindItem(item: ExpandableHolder.BaseExpandableItem?, position: Int) {
        if (item != null) {
            (item as? AdditionAdapter.FooterItem)?.let {
                if (it.note?.isNotEmpty() == true) {
                    binding.text.text = it.note
                }
            }
        }
    }

}
