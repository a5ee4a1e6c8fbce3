/*
 * Persisted app settings and the signed-in user, exposed as read-write properties.
 */
package cz.nordarel.ambiente.data

import cz.nordarel.ambiente.data.api.model.Favorites
import cz.nordarel.ambiente.data.api.model.response.UserRs

interface Preferences {
	// ambiente
	var locale: String?
	var showTutorial: Boolean
	var sortingTag: String?
	var favoriteIds: Favorites

	// API
	var user: UserRs?
}
