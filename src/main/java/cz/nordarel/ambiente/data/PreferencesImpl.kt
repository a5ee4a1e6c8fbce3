/*
 * Stores settings and the user in the private "ambiente" SharedPreferences file through the core
 * get and put helpers. The locale, sorting tag and user getters return an in-memory value when it
 * is non-null and only then read the stored one, while every setter writes straight to storage.
 */
package cz.nordarel.ambiente.data

import android.content.Context
import android.content.SharedPreferences
import cz.nordarel.ambiente.core.BaseApplication
import cz.nordarel.ambiente.core.get
import cz.nordarel.ambiente.core.put
import cz.nordarel.ambiente.data.api.model.Favorites
import cz.nordarel.ambiente.data.api.model.response.UserRs

class PreferencesImpl : Preferences {
	private var cachedUser: UserRs? = null
	private var cachedLocale: String? = null
	private var cachedSortingTag: String? = null
	private val sharedPreferences: SharedPreferences =
		BaseApplication.instance.getSharedPreferences("ambiente", Context.MODE_PRIVATE)

	override var locale: String?
		get() = cachedLocale ?: get(sharedPreferences, KEY_LOCALE)
		set(value) = put(sharedPreferences, KEY_LOCALE, value)

	override var showTutorial: Boolean
		get() = get(sharedPreferences, KEY_SHOW_TUTORIAL, true) ?: true
		set(value) = put(sharedPreferences, KEY_SHOW_TUTORIAL, value)

	override var sortingTag: String?
		get() = cachedSortingTag ?: get(sharedPreferences, KEY_SORTING_TAG)
		set(value) = put(sharedPreferences, KEY_SORTING_TAG, value)

	override var favoriteIds: Favorites
		get() = get(sharedPreferences, KEY_FAVORITES) ?: Favorites()
		set(value) = put(sharedPreferences, KEY_FAVORITES, value)

	override var user: UserRs?
		get() = cachedUser ?: get<UserRs>(sharedPreferences, KEY_USER)
		set(value) = put(sharedPreferences, KEY_USER, value)

	companion object {
		// ambiente
		private const val KEY_LOCALE = "locale"
		private const val KEY_SHOW_TUTORIAL = "show_tutorial"
		private const val KEY_SORTING_TAG = "sorting_tag"
		private const val KEY_FAVORITES = "favorites"

		// API
		private const val KEY_USER = "user"
	}
}
