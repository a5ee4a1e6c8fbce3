/*
 * Base adapter that holds its own copy of the model list; onBindViewHolder casts each holder to
 * Holder, and bindHolder then gives it the click listener and the item for its position.
 */
package cz.nordarel.ambiente.ui.base.recycler

import androidx.recyclerview.widget.RecyclerView

abstract class DataListAdapter<ModelObject, Holder : BindingViewHolder<*, *>>
	(dataList: List<ModelObject>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

	var items: List<ModelObject> = dataList.toMutableList()
		private set

	protected var itemClickListener: OnRecyclerItemClickListener? = null

	open fun bindHolder(holder: Holder, position: Int) {
		holder.clickListener = itemClickListener
			// Positions past the end of the list bind null, so rows beyond items are allowed.
			holder.bindItem(if (items.size > position)
								items[position]
							else
								null, position)
	}

	open fun setItems(dataList: List<ModelObject>) {
		storeItems(dataList)
		notifyDataSetChanged()
	}

	fun getItemsCopy(): List<ModelObject> {
		return items.toList()
	}

	open fun setOnItemClickListener(listener: OnRecyclerItemClickListener) {
		itemClickListener = listener
	}

	/**
	 * Replaces the copy without notifying; setItems adds a full refresh.
	 */
	open fun storeItems(dataList: List<ModelObject>) {
		items = dataList.toMutableList()
	}

	override fun getItemCount(): Int {
		return items.size
	}

	@Suppress("UNCHECKED_CAST")
	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		bindHolder(holder as Holder, position)
	}
}
