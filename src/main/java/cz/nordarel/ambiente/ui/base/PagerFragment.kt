/*
 * Single callback telling an implementer whether its page is selected or deselected.
 */
package cz.nordarel.ambiente.ui.base

interface PagerFragment {

	fun onPageSelected(selected: Boolean)
}
