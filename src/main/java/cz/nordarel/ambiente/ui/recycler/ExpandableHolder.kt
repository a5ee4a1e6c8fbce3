/*
 * Gives a data-binding view holder an optional expandable child view. The view is shown or hidden
 * from a state that the adapter holds for each item id. On each bind the holder asks its
 * HolderInterface for the item's current state and copies that into its own visualState and the
 * view's visibility. applyVisualState only marks the whole item view activated or not.
 */
package cz.nordarel.ambiente.ui.recycler

import android.view.View
import androidx.databinding.ViewDataBinding
import cz.nordarel.ambiente.ui.base.recycler.BindingViewHolder
import java.util.Random

abstract class ExpandableHolder<ExpandableItem : ExpandableHolder.BaseExpandableItem, ViewBinding : ViewDataBinding>(dataBinding: ViewBinding) : BindingViewHolder<ExpandableItem, ViewBinding>(dataBinding) {

	private var holderInterface: HolderInterface? = null

	private var visualState = VisualState.COLLAPSED
	/**
	 * Called while this base class is being built, before subclass properties are initialized, so
	 * implementations must not rely on them.
	 */
	private val expandableView = createExpandableView()

	protected abstract fun createExpandableView(): View?

	fun setHolderInterface(holderInterface: HolderInterface) {
		this.holderInterface = holderInterface
	}

	fun isExpanded(): Boolean = visualState == VisualState.EXPANDED


	fun isExpandable(): Boolean {
		// With no bound item, the holder counts as expandable.
		return item?.isExpandable ?: true
	}

	fun getItemUniqueId(): Int {
		// Returns -1 when no item is bound.
		return item?.uniqueId ?: -1
	}

	/**
	 * Without a HolderInterface, the holder's own last visualState is used.
	 */
	fun updateVisibility() {
		expandableView?.let { view ->
			holderInterface?.let {
				visualState = it.getModelItemVisualState(getItemUniqueId())
			}

			with(view) {
				visibility =  visualState.visibility
			}
		}
	}

	fun applyVisualState(state: VisualState) {
		expandableView?.let {
			// Activation is set only when the holder has an expandable view.
			itemView.isActivated = state.isActivated
		}
	}

	override fun bindItem(item: Any?, position: Int) {
		super.bindItem(item, position)
		// Syncs visibility after binding, so a recycled holder shows the new item's stored state.
		updateVisibility()
	}

	enum class VisualState {
		EXPANDED {
			override val visibility = View.VISIBLE
			override val isActivated = true
		},
		COLLAPSED {
			override val visibility = View.GONE
			override val  isActivated = false
		};

		abstract val visibility: Int
		abstract val isActivated: Boolean
	}

	interface HolderInterface {
		fun getModelItemVisualState(id: Int?): VisualState
	}

	interface BaseExpandableItem {
		val uniqueId: Int
		var isExpandable: Boolean

		companion object {
			private val random = Random()
		}
	}
}
