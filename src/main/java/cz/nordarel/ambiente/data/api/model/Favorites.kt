/*
 * Set of strings, so adding the same string twice keeps one entry.
 */
package cz.nordarel.ambiente.data.api.model

class Favorites:HashSet<String>()
