package cz.nordarel.ambiente.data.interfaces

/**
 * Marker interface
 */
interface DateItem
