/*
 * Callback for a row click with its adapter position, view and holder.
 */
package cz.nordarel.ambiente.ui.base.recycler

import android.view.View

interface OnRecyclerItemClickListener {
	fun onItemClick(position: Int, view: View, viewHolder: BindingViewHolder<*, *>)
}
