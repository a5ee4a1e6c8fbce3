/*
 * Feeds a RecyclerView with reservation extras: an optional stay-time header row, one row per
 * addition and an optional shared-note footer. storeItems wraps each incoming list with HeaderItem
 * and FooterItem, depending on what the view model reports. getItemViewType maps each item class
 * to a view type, and createHolder inflates the matching holder. Check changes on addition rows
 * arrive in onCheckedChange, which may expand or collapse the row and then reports the change to
 * the listener set with setCheckedChangeListener.
 */
package cz.nordarel.ambiente.ui.reservations.flow

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import cz.lataupe.ambiente.R
import cz.nordarel.ambiente.reservations.NewReservationViewModel
import cz.nordarel.ambiente.ui.base.recycler.BindingViewHolder
import cz.nordarel.ambiente.ui.recycler.ExpandableAdapter
import cz.nordarel.ambiente.ui.recycler.ExpandableHolder
import cz.nordarel.ambiente.ui.recycler.ExpandableHolder.BaseExpandableItem

class AdditionAdapter(
    recycler: RecyclerView,
    private val viewModel: NewReservationViewModel
) : ExpandableAdapter<BaseExpandableItem, ExpandableHolder<*, *>>(recycler, viewModel.selectedAdditionIds), AdditionHolder.OnCheckedChangeListener {
    companion object {
        private val TAG = AdditionAdapter::class.java.simpleName
    }

    private var checkedChangeListener: ((key: String?, value: String?, isChecked: Boolean?) -> Unit)? = null

    /**
     * The view types here must match those returned by getItemViewType; 20 and any other value
     * fall through to an addition row wired back to this adapter.
     */
    fun createHolder(parent: ViewGroup, viewType: Int): ExpandableHolder<*, *> = when (viewType) {
        10 -> StayTimeHolder(
            DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.holder_addition_seekbar, parent, false),
            viewModel
        )
        30 -> TextItemHolder(
            DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.holder_addition_note, parent, false)
        )
        else -> AdditionHolder(DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.holder_addition, parent, false
        )).apply { setListener(this@AdditionAdapter) }
    }

    override fun handleItemClick(position: Int, v: View, holder: BindingViewHolder<*, *>) {
    }

    override fun bindHolder(holder: ExpandableHolder<*, *>, position: Int) {
        // Only the row of the first addition shows the parameters title, however often it is bound.
        if (holder is AdditionHolder) {
            // For example, with a header at position 0 and the first AdditionType at position 1,
            // only the row bound at position 1 is told to show the title.
            holder.setParametersVisible(position == items.indexOfFirst { it is AdditionType })
        }
        super.bindHolder(holder, position)
    }


    /**
     * A null note is ignored. The text is stored only when the last item is a FooterItem, yet
     * every row is redrawn either way.
     */
    fun setNote(newNote: String?) {
        if (newNote != null) {
            items[items.lastIndex].let { if (it is FooterItem) it.note = newNote }
            notifyDataSetChanged()
        }
    }

    override fun setItems(dataList: List<BaseExpandableItem>) {
        super.setItems(dataList)
    }

    fun setCheckedChangeListener(checkedChangeListener: (key: String?, value: String?, isChecked: Boolean?) -> Unit) {
        this.checkedChangeListener = checkedChangeListener
    }

    override fun storeItems(dataList: List<BaseExpandableItem>) {
        // Read once per call. A header is only worth adding when there are stay durations to show.
        val addHeader = viewModel.getDurations().isNotEmpty()
        super.storeItems(dataList.toMutableList().apply {
            // An empty list gets just the optional rows, so it may become [Header, Footer],
            // [Header], [Footer] or stay empty.
            if (dataList.lastIndex == -1) {
                if (addHeader) add(HeaderItem())
                if (viewModel.hasSharedNoteField()) add(FooterItem())
            } else {
                // Each check skips an existing header or footer, so storing a list that already
                // holds them adds no duplicates. For example, [Header, A, B] with a note field
                // becomes [Header, A, B, Footer].
                if (this[0] !is HeaderItem && addHeader) add(0, HeaderItem())
                if (this[this.lastIndex] !is FooterItem && viewModel.hasSharedNoteField()) add(size, FooterItem())
            }
        })
    }

    // 10 = stay time header, 30 = note footer, 20 = addition row
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is HeaderItem -> 10
        is FooterItem -> 30
        else -> 20
    }

    /**
     * The cast holds because every holder comes from createHolder, which only builds
     * ExpandableHolder subclasses.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = bindHolder(holder as ExpandableHolder<*, *>, position)

    /**
     * A null state skips any toggling but is still reported. Checking always toggles an expandable
     * row, while unchecking toggles it only when it is expanded.
     */
    override fun onCheckedChange(holder: AdditionHolder, isChecked: Boolean?) {
        isChecked?.let {
            if (holder.isExpandable()) {
                val expanded = holder.isExpanded()
                if (it || expanded) toggleHolder(holder)
            }
        }
        checkedChangeListener?.invoke(holder.item?.key, holder.item?.selectedItem, isChecked)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = createHolder(parent, viewType)

    /**
     * The fixed ids -2 here and -1 on HeaderItem cannot clash with AdditionType ids, which are
     * ordinals from 0 upward.
     */
    inner class FooterItem : BaseExpandableItem {
        override val uniqueId: Int
            get() = -2

        override var isExpandable = false
        // Stays empty until setNote writes into the footer.
        var note: String = ""
    }

    inner class HeaderItem : BaseExpandableItem {
        override val uniqueId: Int
            get() = -1

        override var isExpandable = false

    }

}
