/*
 * Adapter for a horizontal picker list. It registers itself as its own click listener and turns
 * each click into changes of the items' active flags. It then reports the click to a
 * HorizontalItemClickListener with a selected flag and redraws the whole list. Each item's
 * background gets wider outer margins at the two ends of the list and frame margins between items.
 */
package cz.nordarel.ambiente.ui.recycler

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import cz.lataupe.ambiente.R
import cz.nordarel.ambiente.core.BaseApplication
import cz.nordarel.ambiente.core.ViewUtils
import cz.nordarel.ambiente.data.HorizontalPickerViewHolder
import cz.nordarel.ambiente.databinding.WidthHolderBindingBase
import cz.nordarel.ambiente.ui.base.recycler.BindingViewHolder
import cz.nordarel.ambiente.ui.base.recycler.DataListAdapter
import cz.nordarel.ambiente.ui.base.recycler.OnRecyclerItemClickListener

/**
 * The margin defaults are read from dimension resources through the application instance.
 */
class HorizontalPickerAdapter(items: List<HorizontalPickerItem>, private var sideMargin: Int = BaseApplication.instance.resources.getDimensionPixelSize(R.dimen.grid_2), private var frameMargin: Int = BaseApplication.instance.resources.getDimensionPixelSize(R.dimen.grid_1)) : DataListAdapter<HorizontalPickerItem, BindingViewHolder<HorizontalPickerItem, WidthHolderBindingBase>>(items), OnRecyclerItemClickListener {
	private var horizontalItemClickListener: HorizontalItemClickListener? = null

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		bindHolder(holder as BindingViewHolder<HorizontalPickerItem, WidthHolderBindingBase>, position)
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		return createHolder(parent, viewType)
	}

	init {
		setOnItemClickListener(this)
	}

	fun createHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<HorizontalPickerItem, WidthHolderBindingBase> {
		return DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), R.layout.holder_horizontal_picker, parent, false)
				.let { HorizontalPickerViewHolder(it as WidthHolderBindingBase) }
	}

	/**
	 * Makes at most one item active; -1 or any out-of-range index clears all of them.
	 */
	fun setActiveIndex(index: Int) {
		items.forEachIndexed { i, horizontalPickerItem ->
			horizontalPickerItem.active = i == index
		}
	}

	/**
	 * Returns -1 when no item is active.
	 */
	fun getActiveIndex() = items.indexOfFirst { it.active }

	override fun bindHolder(holder: BindingViewHolder<HorizontalPickerItem, WidthHolderBindingBase>, position: Int) {
		super.bindHolder(holder, position)
		// With three items, position 0 gets sideMargin on the left, position 2 gets it on the
		// right, and position 1 gets frameMargin on both sides; a single item gets sideMargin on
		// both sides.
		val left = if (position == 0) sideMargin else frameMargin
		val right = if (position == itemCount - 1) sideMargin else frameMargin
		ViewUtils.setMargins(holder.itemView.findViewById<LinearLayoutCompat>(R.id.background), left, right)
	}

	override fun onItemClick(position: Int, v: View, holder: BindingViewHolder<*, *>) {
		val data = holder.item as HorizontalPickerItem
		// Disabled items ignore clicks and notify nobody.
		if (data.disabled) return

		if (data.active) {
			if (data.allowUnselection) {
				setActiveIndex(-1)
				horizontalItemClickListener?.onItemClick(position, v, data, false)
			}
			// An item with this id reports every click on it, even while it stays active.
			if (data.id == "clickable_item") {
				horizontalItemClickListener?.onItemClick(position, v, data, false)
			}
		} else {
			// A non-selectable item stays inactive, but the listener is still told it is selected.
			if (data.selectable) {
				setActiveIndex(position)
			}
			horizontalItemClickListener?.onItemClick(position, v, data, true)
		}

		// The full refresh is needed because a click can change the active flag of two items, the
		// old one and the new one.
		notifyDataSetChanged()
	}

	fun setItemClickListener(listener: HorizontalItemClickListener) {
		this.horizontalItemClickListener = listener
	}
}
