/*
 * Ignores each slots result; loadSlots subscribes with it only to start the fetch, not to read the
 * value.
 */
package cz.nordarel.ambiente.ui.places.detail

import cz.nordarel.ambiente.data.api.model.AvailableReservationSlots
import io.reactivex.functions.Consumer

internal object NoOpSlotsConsumer : Consumer<AvailableReservationSlots> {
    override fun accept(t: AvailableReservationSlots) {

    }
}
