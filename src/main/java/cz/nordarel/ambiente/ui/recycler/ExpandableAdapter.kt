/*
 * Keeps an expanded or collapsed state for each item of a RecyclerView list, keyed by the item's
 * unique id, and animates the changes. A click first goes through handleItemClick, then
 * toggleHolder, then updateExpandedStates. That path updates the visualStates map and then redraws
 * each holder that is on screen. Holders read the state back through
 * HolderInterface.getModelItemVisualState when they bind. The recycler passed in must hold only
 * ExpandableHolder children, because each child is cast to that type.
 */
package cz.nordarel.ambiente.ui.recycler

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager
import cz.nordarel.ambiente.ui.base.recycler.BindingViewHolder
import cz.nordarel.ambiente.ui.base.recycler.DataListAdapter
import cz.nordarel.ambiente.ui.base.recycler.OnRecyclerItemClickListener
import cz.nordarel.ambiente.ui.recycler.ExpandableHolder.HolderInterface
import cz.nordarel.ambiente.ui.recycler.ExpandableHolder.VisualState

abstract class ExpandableAdapter<DataItem : ExpandableHolder.BaseExpandableItem, Holder : ExpandableHolder<*, *>>(
	private val recycler: RecyclerView,
	expandedItemsIds: List<Int>
) : DataListAdapter<DataItem, Holder>(mutableListOf()), HolderInterface {

	/**
	 * Caller's listener; it runs after the expansion toggle has been applied.
	 */
	private var listener: OnRecyclerItemClickListener? = null

	/**
	 * Id of the last toggled or last initially expanded item; -1 means none.
	 */
	private var lastUniqueId = -1
	private val animationDuration = 150

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		bindHolder(holder as Holder, position)
	}


	/**
	 * Keyed by item id rather than position, so state survives holder recycling; an absent id
	 * counts as COLLAPSED.
	 */
	private val visualStates = HashMap<Int, VisualState>()
	private val choiceMode = ChoiceMode.MULTI_CHOICE
	private var initializing = true

	/**
	 * Runs after the property initializers above it, so visualStates and initializing exist here;
	 * moving it above them would break it.
	 */
	init {
		initExpandedItems(expandedItemsIds)
	}

	override fun bindHolder(holder: Holder, position: Int) {
		holder.setHolderInterface(this)
		super.bindHolder(holder, position)
	}

	/**
	 * Wraps the given listener so that expanding and collapsing happens before the caller is
	 * notified.
	 */
	override fun setOnItemClickListener(listener: OnRecyclerItemClickListener) {
		this.listener = listener
		super.setOnItemClickListener(object : OnRecyclerItemClickListener {
			override fun onItemClick(position: Int, v: View, holder: BindingViewHolder<*, *>) {
				handleItemClick(position, v, holder)
				this@ExpandableAdapter.listener?.onItemClick(position, v, holder)
			}
		})
	}

	open fun handleItemClick(position: Int, v: View, holder: BindingViewHolder<*, *>) {
		require(holder is ExpandableHolder<*, *>) { "Holder must be instance of ExpandableHolder" }

		if (holder.isExpandable()) {
			toggleHolder(holder)
		}
	}

	/**
	 * With MULTI_CHOICE, a collapsed or unknown item is passed as (id, -1) and expands, while an
	 * expanded one is passed as (-1, id) and collapses.
	 */
	fun toggleHolder(holder: ExpandableHolder<*, *>) {
		val uniqueId = holder.getItemUniqueId()
		when (choiceMode) {
			ChoiceMode.SINGLE_CHOICE -> {
				updateExpandedStates(uniqueId, lastUniqueId)
			}
			ChoiceMode.MULTI_CHOICE -> {
				updateExpandedStates(
					if (visualStates[uniqueId] == null || visualStates[uniqueId] == VisualState.COLLAPSED) uniqueId else -1,
					if (visualStates[uniqueId] == VisualState.EXPANDED) uniqueId else -1)
			}
		}
		lastUniqueId = uniqueId
	}

	/**
	 * The initializing flag lets the ids be applied only once; with more than one id, the last one
	 * becomes lastUniqueId.
	 */
	private fun initExpandedItems(expanded: List<Int>) {
		if (choiceMode == ChoiceMode.SINGLE_CHOICE && expanded.size > 1) {
			initializing = false
			Exception("In SINGLE_CHOICE mode is permitted only one expanded item").printStackTrace()
			return
		}
		if (initializing) {
			expanded.forEach {
				visualStates[it] = VisualState.EXPANDED
				// The last listed id becomes lastUniqueId.
				lastUniqueId = it
			}
		}
		initializing = false
	}

	/**
	 * Walks only the attached child views, so items off screen keep their stored state until they
	 * are bound again.
	 */
	private fun updateExpandedStates(uniqueIdToExpand: Int, uniqueIdToCollapse: Int) {
		(0 until recycler.childCount).asSequence().map {
			recycler.getChildViewHolder(recycler.getChildAt(it)) as ExpandableHolder<*, *>
		}.forEach { holder ->
			val uniqueId = holder.getItemUniqueId()
			val newState = when {
				// When the same id is given to expand and collapse, that item flips its stored
				// state.
				uniqueIdToExpand == uniqueIdToCollapse && uniqueId == uniqueIdToCollapse -> {
					if (getModelItemVisualState(uniqueId) == VisualState.EXPANDED) {
						VisualState.COLLAPSED
					} else {
						VisualState.EXPANDED
					}
				}
				uniqueId == uniqueIdToExpand -> {
					VisualState.EXPANDED
				}
				uniqueId == uniqueIdToCollapse -> {
					VisualState.COLLAPSED
				}
				else -> {
					// Other items keep their state, so put stores the same value and nothing
					// animates.
					getModelItemVisualState(uniqueId)
				}
			}
			// put returns the previous value; a missing entry counts as COLLAPSED, matching
			// getModelItemVisualState.
			val oldState = visualStates.put(uniqueId, newState) ?: VisualState.COLLAPSED
			if (oldState != newState) {
				// animate changes
				ChangeBounds().apply {
					duration = animationDuration.toLong()
				}.let {
					// update the visibility from the stored state before the transition starts
					holder.updateVisibility()
					TransitionManager.beginDelayedTransition(recycler, it)
					// then mark the item view as activated or not
					holder.applyVisualState(newState)
				}
			}
		}
	}

	/**
	 * Returns COLLAPSED for a null id or an id that was never stored.
	 */
	override fun getModelItemVisualState(uniqueId: Int?): VisualState {
		return uniqueId?.let { visualStates[it] } ?: VisualState.COLLAPSED
	}

	enum class ChoiceMode {
		SINGLE_CHOICE, MULTI_CHOICE
	}

	companion object
}
