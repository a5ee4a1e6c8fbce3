/*
 * Ignores any Throwable; loadSlots passes it so a failed slot fetch has no effect.
 */
package cz.nordarel.ambiente.ui.places.detail

import io.reactivex.functions.Consumer

internal object NoOpErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable?) {

    }
}
