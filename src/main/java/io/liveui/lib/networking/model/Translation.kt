/*
 * Holds a single translated string in the field named other.
 */
package io.liveui.lib.networking.model

data class Translation(val other: String)
