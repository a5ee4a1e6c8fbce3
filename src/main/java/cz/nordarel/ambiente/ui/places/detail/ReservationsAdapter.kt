/*
 * Builds ViewPager pages from a mixed list. Each Reservation becomes a reservation card, and any
 * other item becomes an opening-hours card whose content is filled only for an OpeningWrapper.
 * Each page view is also its page key: instantiateItem adds it, and destroyItem removes it.
 */
package cz.nordarel.ambiente.ui.places.detail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.viewpager.widget.PagerAdapter
import cz.lataupe.ambiente.R
import cz.nordarel.ambiente.core.BaseApplication
import cz.nordarel.ambiente.core.ReservationStatus
import cz.nordarel.ambiente.core.ViewUtils
import cz.nordarel.ambiente.data.api.model.OpeningWrapper
import cz.nordarel.ambiente.data.api.model.Reservation
import cz.nordarel.ambiente.databinding.ItemPlaceDetailHoursBinding
import cz.nordarel.ambiente.databinding.ItemPlaceDetailReservationBinding
import cz.nordarel.ambiente.databinding.RowItemOpenBinding
import io.liveui.lib.LiveUi

/**
 * The listener receives the clicked edit button, whose place_id tag holds the Reservation. When it
 * is null, clicks do nothing.
 */
class ReservationsAdapter(private val data: List<Any>, private val onEditClickListener: ((View) -> Any)?) : PagerAdapter() {
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun getCount(): Int = data.size

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val item = data[position]
        val view = when (item) {
            is Reservation -> {
                // The tag goes on the container, not the page, so each instantiation overwrites it
                // with the type of the latest page built.
                container.setTag(R.id.item_type, "item_type_reservation")
                val dataBinding = DataBindingUtil.inflate<ItemPlaceDetailReservationBinding>(LayoutInflater.from(container.context), R.layout.item_place_detail_reservation, container, false)
                dataBinding.date.text = item.createdAt
                // The count is followed by the word ViewUtils.peopleWord returns for that number.
                dataBinding.personsCount.text = "${item.people} ${ViewUtils.peopleWord(item.people)}"
                dataBinding.date.text = ViewUtils.formatDate(item.startAt)
                dataBinding.time.text = ViewUtils.formatTime(item.startAt)
                // Icon and text change only when the state maps to a status; otherwise the
                // layout's defaults remain.
                item.state.state?.let { dataBinding.statusIcon.setImageResource(it.iconRes) }
                item.state.state?.let { dataBinding.statusText.text = LiveUi.getString(it.stringRes) }
                // The edit button is shown only for reservations in SUCCESS status.
                ViewUtils.setVisible(dataBinding.editButton, item.state.state == ReservationStatus.SUCCESS)
                // The whole Reservation is stored as the tag so the listener can tell which one
                // was clicked.
                dataBinding.editButton.setTag(R.id.place_id, item)
                dataBinding.editButton.setOnClickListener { onEditClickListener?.invoke(it) }
                dataBinding.root
            }
            else -> {
                container.setTag(R.id.item_type, "item_type_opening")
                val dataBinding = DataBindingUtil.inflate<ItemPlaceDetailHoursBinding>(LayoutInflater.from(container.context), R.layout.item_place_detail_hours, container, false)
                // Items that are neither Reservation nor OpeningWrapper get the hours layout with
                // nothing filled in.
                if (item is OpeningWrapper) {
                    // Each row is inflated without being attached; the loop adds the rows to
                    // hoursContainer after building each block.
                    fun rowFactory() = DataBindingUtil.inflate<RowItemOpenBinding>(LayoutInflater.from(dataBinding.root.context), R.layout.row_item_open, dataBinding.hoursContainer, false)

                    item.name?.let { dataBinding.openingHoursTitle.text = item.name }
                    // The status text is green while the place is open and red otherwise.
                    dataBinding.openingHoursValue.setTextColor(if (item.opening.isOpened) BaseApplication.instance.resources.getColor(R.color.ambi_green) else BaseApplication.instance.resources.getColor(R.color.ambi_red))
                    dataBinding.openingHoursValue.text = item.opening.detailTitle.text
                    // childIndex counts rows added to hoursContainer: one per block plus one per
                    // slot after the first.
                    var childIndex = 0
                    for (block in item.openingHours.blocks) {
                        // The first row shows the block label and its first slot. Rows for later
                        // slots leave the day empty, so they read as continuations.
                        var firstRow = rowFactory()
                        val allBindings = mutableListOf(firstRow)
                        firstRow.day.text = block.label
                        if (block.slots.isNotEmpty()) {
                            firstRow.time.text = block.slots[0]
                            if (block.slots.size > 1) {
                                // For example, a block with slots [a, b, c] adds three rows:
                                // childIndex rises by 2 here and by 1 below.
                                for (slotIndex in 1 until block.slots.size) {
                                    childIndex++
                                    val additionalSlotRow = rowFactory()
                                    additionalSlotRow.time.text = block.slots[slotIndex]
                                    allBindings += additionalSlotRow
                                }
                            }
                        }
                        childIndex++
                        allBindings.forEach {
                            dataBinding.hoursContainer.addView(it.root)
                        }
                    }

                    // Pad the hours list with empty rows up to three rows
                    while (childIndex < 3) {
                        // For example, a single block with one slot leaves childIndex at 1, so two
                        // blank rows follow. Three or more rows get no padding.
                        dataBinding.hoursContainer.addView(rowFactory().root)
                        childIndex++
                    }
                }
                dataBinding.root
            }
        }
        container.addView(view)
        return view
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }
}
