/*
 * Contract for a cache that reports whether its contents are still valid.
 */
package cz.nordarel.ambiente.data

interface Cache {

	fun isCacheValid(): Boolean
}
