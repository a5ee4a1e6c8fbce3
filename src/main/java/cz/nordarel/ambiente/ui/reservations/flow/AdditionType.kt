/*
 * Lists the reservation extras a place can offer, each with a label string id, an icon id and a
 * key matched against the place's field names. Each constant also carries mutable state: the
 * offered options, the selected option and whether its row can expand. Because enum constants are
 * single shared objects, getAdditionsFor overwrites this state for every user whenever it runs.
 * The adapter then shows the returned constants as addition rows.
 */
package cz.nordarel.ambiente.ui.reservations.flow

import cz.lataupe.ambiente.R
import cz.nordarel.ambiente.data.api.model.Fields
import cz.nordarel.ambiente.data.api.model.Place

/**
 * Each mutable value declared below lives on a single process-wide constant, so it is shared by
 * every list or screen that holds that constant.
 */
enum class AdditionType(override val liveUiId: Int, override val iconId: Int) : Addition {
    FLOWER(R.string.reservationForm_fields_flower, R.drawable.ic_flower) {
        override var selectedItem: String? = null
        override var data: List<String> = emptyList()
        override val key = "flower"
        override var isExpandable: Boolean = true
        // Ordinals run from 0 to 6, so these ids never collide with the adapter's negative header
        // and footer ids.
        override val uniqueId = ordinal
    },
    CAKE(R.string.reservationForm_fields_cake, R.drawable.ic_cake) {
        override var selectedItem: String? = null
        override var data: List<String> = emptyList()
        override val key = "cake"
        override var isExpandable: Boolean = true
        override val uniqueId = ordinal
    },
    STROLLER(R.string.reservationForm_fields_stroller, R.drawable.ic_stroller) {
        override var selectedItem: String? = null
        override var isExpandable: Boolean = false
        override var data: List<String> = emptyList()
        override val key = "stroller"
        override val uniqueId = ordinal
    },
    PLAYGROUND(R.string.reservationForm_fields_childrensCorner, R.drawable.ic_playground) {
        override var selectedItem: String? = null
        override var isExpandable: Boolean = false
        override var data: List<String> = emptyList()
        override val key = "childrensCorner"
        override val uniqueId = ordinal
    },
    CHILDREN_CHAIR(R.string.reservationForm_fields_childSeating, R.drawable.ic_children_chair) {
        override var selectedItem: String? = null
        override var isExpandable: Boolean = false
        override var data: List<String> = emptyList()
        override val key = "childSeat"
        override val uniqueId = ordinal
    },
    DOG(R.string.reservationForm_fields_animal, R.drawable.ic_dog) {
        override var selectedItem: String? = null
        override var isExpandable: Boolean = false
        override var data: List<String> = emptyList()
        override val key = "animal"
        override val uniqueId = ordinal
    },
    OCCASION(R.string.reservationForm_fields_occasion, R.drawable.ic_occasion) {
        override var selectedItem: String? = null
        override var data: List<String> = emptyList()
        override val key = "occasion"
        override var isExpandable: Boolean = true
        override val uniqueId = ordinal
    };

    companion object {

        /**
         * Returns an empty list when the place or its field map is null. For example, the fields
         * {"cake": ["Chocolate"], "animal": []} yield [CAKE, DOG], where CAKE is expandable with
         * one option and DOG is not.
         */
        fun getAdditionsFor(place: Place?, fields: Fields? = null): List<AdditionType> {
            val fieldNames: MutableMap<String, List<String>>? = place?.fields?.fields
            // Walks the constants in declaration order, so the result keeps that order whatever
            // order the map's keys have.
            return mutableListOf<AdditionType>().apply { if (fieldNames != null) enumValues<AdditionType>().forEach { addition ->
                addition.selectedItem = null
                if (fieldNames.containsKey(addition.key)) {
                    // A key that is present but maps to null still counts as offered, with no
                    // options.
                    addition.data = fieldNames[addition.key] ?: emptyList()
                    // The computed value replaces the declared default, so even STROLLER becomes
                    // expandable if the place lists options for it.
                    addition.isExpandable = addition.data.isNotEmpty() // make collapsed, when no items

                    // preselected
                    fields?.let { presets -> presets[addition.key]?.let {
                        (it as? List<String>)?.let { values -> addition.selectedItem = if (values.isNotEmpty()) values[0] else "" }
                    } }

                    // At this point a preset under the same key has set selectedItem to the list's
                    // first value, or to "" for an empty list. A missing or non-list preset leaves
                    // it null from the reset above.
                    add(addition)
                }
            } }
        }
    }
}
