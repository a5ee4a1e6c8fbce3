/*
 * Bounds, step size and starting value for a seek control.
 */
package cz.nordarel.ambiente.data.api.model

interface SeekParams {

    val min: Int
    val max: Int
    val step: Int
    val initialProgress: Int

}
