/*
 * Binds an AdditionType to an expandable section with a switch, an icon, a label and, when
 * expandable, a horizontal picker of its data values. The state lives in selectedItem: null means
 * the switch is off, an empty string means on with nothing picked, and any other string is the
 * picked value. Switch toggles and picker clicks both write selectedItem and then notify the
 * listener from setListener, passing the switch state for a toggle and null for a picker change.
 * setParametersVisible only takes effect on the next onBindItem, because the flag is read there.
 */
package cz.nordarel.ambiente.ui.reservations.flow

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import cz.nordarel.ambiente.core.ViewUtils
import cz.nordarel.ambiente.databinding.ExpandableSectionBindingBase
import cz.nordarel.ambiente.ui.recycler.ExpandableHolder
import cz.nordarel.ambiente.ui.recycler.HorizontalItemClickListener
import cz.nordarel.ambiente.ui.recycler.HorizontalPickerAdapter
import cz.nordarel.ambiente.ui.recycler.HorizontalPickerItem
import io.liveui.lib.LiveUi

class AdditionHolder(binding: ExpandableSectionBindingBase) :
    ExpandableHolder<AdditionType, ExpandableSectionBindingBase>(binding) {

    private var listener: OnCheckedChangeListener? = null
    /**
     * Read only in onBindItem, so a change shows after the next bind.
     */
    private var parametersVisible = false

    fun setListener(listener: OnCheckedChangeListener) {
        this.listener = listener
    }

    override fun onBindItem(item: AdditionType?, position: Int) {
        item?.let {

            with(binding) {
                // The old listener is removed first, so setting isChecked for the newly bound item
                // cannot fire it and overwrite that item's selection.
                switcher.setOnCheckedChangeListener(null)
                switcher.isChecked = item.selectedItem != null
                // Switching on replaces any earlier picked value with an empty selection;
                // switching off clears it to null.
                switcher.setOnCheckedChangeListener { _, isChecked ->
                    item.selectedItem = if (isChecked) {
                        ""
                    } else null
                    listener?.onCheckedChange(this@AdditionHolder, isChecked)
                }
                icon.setImageResource(item.iconId)
                text.text = LiveUi.getString(item.liveUiId)
                ViewUtils.setVisible(additionParametersTitle, parametersVisible)
                // each picker item keeps a reference to the whole list it belongs to
                val additionItems = mutableListOf<AdditionPickerItem>()
                for (value in item.data) {
                    additionItems.add(
                        AdditionPickerItem(
                            value,
                            additionItems,
                            item
                        )
                    )
                }

                if (isExpandable()) {
                    // The layout manager, adapter and click listener are created on the first bind
                    // only; later binds reuse them and just swap in the new picker items.
                    if (recycler.adapter == null) {

                        val adapter = HorizontalPickerAdapter(additionItems)
                        recycler.layoutManager =
                            LinearLayoutManager(binding.root.context, LinearLayoutManager.HORIZONTAL, false)
                        recycler.adapter = adapter
                        adapter.setItemClickListener(object : HorizontalItemClickListener {
                            override fun onItemClick(
                                position: Int,
                                view: View,
                                data: HorizontalPickerItem,
                                isSelected: Boolean
                            ) {
                                // Deselecting a value keeps the addition on with an empty
                                // selection, so the switch stays checked. The listener outlives
                                // this bind, so it stores on the addition the holder shows now.
                                this@AdditionHolder.item?.selectedItem = if (isSelected) {
                                    data.text
                                } else ""

                                listener?.onCheckedChange(this@AdditionHolder, null)
                            }
                        })
                    } else {
                        (recycler.adapter as HorizontalPickerAdapter).setItems(additionItems)
                    }
                }
            }
        }
    }

    override fun createExpandableView() = binding.expandableContainer

    fun setParametersVisible(visible: Boolean) {
        this.parametersVisible = visible
    }

    /**
     * Adapts one string value to the picker; its id, text and data all hold that same value.
     */
    class AdditionPickerItem(
        private val value: String,
        private val siblings: List<AdditionPickerItem>,
        private val addition: AdditionType
    ) :
        HorizontalPickerItem {
        /**
         * Computed once at construction, so only the value equal to the addition's selection at
         * bind time starts highlighted.
         */
        override var active: Boolean = addition.selectedItem == value
        override val imageId: Int = 0
        override val id: String = value
        override var disabled: Boolean = false
        override var text: String? = value
        override var data: Any? = value
        override var selectable: Boolean = true
        override var allowUnselection: Boolean = true
    }

    interface OnCheckedChangeListener {
        /**
         * isChecked is the new switch state, or null when only the picked value changed.
         */
        fun onCheckedChange(holder: AdditionHolder, isChecked: Boolean?)
    }
}
