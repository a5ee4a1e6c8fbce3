/*
 * Row holder that keeps a data binding and the bound model item; bindItem stores the item,
 * invalidates the binding, then calls the subclass hook, and row clicks reach the listener the
 * adapter sets.
 */
package cz.nordarel.ambiente.ui.base.recycler

import android.content.Context
import android.view.View

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

abstract class BindingViewHolder<ModelObject, ViewBinding : ViewDataBinding>
	(val binding: ViewBinding)
	: RecyclerView.ViewHolder(binding.root), View.OnClickListener {

	var item: ModelObject? = null
		private set
	var clickListener: OnRecyclerItemClickListener? = null

	protected abstract fun onBindItem(item: ModelObject?, position: Int)

	protected val context: Context?
		get() = itemView.context

	@Suppress("UNCHECKED_CAST")
	open fun bindItem(item: Any?, position: Int) {
		itemView.setOnClickListener(this)
		this.item = item as ModelObject?
		binding.invalidateAll()
		onBindItem(this.item, position)
	}

	override fun onClick(v: View) {
		// adapterPosition is -1 (NO_POSITION) once the row is no longer bound.
		clickListener?.onItemClick(adapterPosition, v, this)
	}
}
