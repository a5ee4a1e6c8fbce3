@file:JvmName("b")

package kotlin.a

import java.util.Comparator

/**
 * Compares two nullable values; `null` is considered less than any non-null value.
 */
fun <T : Comparable<*>> a(first: T?, second: T?): Int {
    // Identity check first: two nulls, or the same object, give 0 without compareTo.
    if (first === second) return 0
    if (first == null) return -1
    if (second == null) return 1
    // Both keys must be comparable to each other; otherwise compareTo throws ClassCastException.
    @Suppress("UNCHECKED_CAST")
    return (first as Comparable<Any>).compareTo(second)
}

/**
 * Returns a comparator that compares by the given selectors in order.
 */
fun <T> a(vararg selectors: (T) -> Comparable<*>?): Comparator<T> {
    // Without selectors every pair would be equal, so none is an IllegalArgumentException.
    require(selectors.size > 0)
    return Comparator { o1, o2 -> b(o1, o2, selectors) }
}

// The first selector whose keys differ decides the order.
private fun <T> b(first: T, second: T, selectors: Array<out (T) -> Comparable<*>?>): Int {
    for (selector in selectors) {
        val diff = a(selector(first), selector(second))
        if (diff != 0) return diff
    }
    return 0
}
