/*
 * Supplies the places list to observers, taking it from the data manager's cache or from the
 * network. Each build marks favorites, puts them first, sorts by name and keeps only places
 * carrying the saved sorting tag. The last loaded list is held in cachedPlaces, so refresh can
 * rebuild from it after a favorite or tag change without fetching again. Favorites and the tag are
 * stored in the data manager, not here.
 */
package cz.nordarel.ambiente.reservations

import androidx.lifecycle.MutableLiveData
import cz.nordarel.ambiente.data.api.model.Place
import cz.nordarel.ambiente.data.api.model.response.PlacesRs
import cz.nordarel.ambiente.viewmodel.BaseViewModel
import io.reactivex.functions.Consumer

class PlacesViewModel : BaseViewModel() {


	val sortingTag get() = this.dataManager.sortingTag
	fun setSortingTag(tag: String?) {
		this.dataManager.saveSortingTag(tag)
	}

	val isLoggedIn get() = this.dataManager.isLogged

	val liveData: MutableLiveData<PlacesRs> get() = placesLiveData

	/**
	 * A missing cache or forceReload starts a network fetch, and otherwise the cached response is
	 * reused.
	 */
	fun loadPlaces(forceReload: Boolean = false) {
		val cachedPlaces = dataManager.getCachedData(PlacesRs::class) as PlacesRs?
		if (forceReload || cachedPlaces == null) {
			dataManager.getPlaces().subscribe(
				Consumer { placesFetched ->
					this.cachedPlaces = placesFetched
					// buildFilteredPlaces stamps isFavorite from the saved favorites.
					// postValue may be called from the subscription thread.
					placesLiveData.postValue(buildFilteredPlaces())
				},
				Consumer { error ->
					onError(error)
				}
			)
		} else {
			this.cachedPlaces = cachedPlaces
			placesLiveData.postValue(buildFilteredPlaces())
		}
	}

	fun loadCachedPlaces(): PlacesRs? {
		cachedPlaces = dataManager.getCachedData(PlacesRs::class) as PlacesRs?
		return buildFilteredPlaces()
	}

	fun refresh() {
		placesLiveData.postValue(buildFilteredPlaces())
	}

	/**
	 * Saves the set with the id added, but places on screen keep their old hearts and order until
	 * refresh or loadPlaces rebuilds them.
	 */
	fun addFavorite(favoriteId: String) {
		val set = dataManager.favorites
		set.add(favoriteId)
		dataManager.saveFavorites(set)
	}

	fun removeFavorite(favoriteId: String) {
		val set = dataManager.favorites
		set.remove(favoriteId)
		dataManager.saveFavorites(set)
	}

	private fun buildFilteredPlaces(): PlacesRs {
		val tag = sortingTag
		val favoritesSet = dataManager.favorites
		// Hearts follow the saved favorites, as the order does, also on cached places stamped by an
		// earlier build before the last tap
		cachedPlaces?.forEach { place ->
			place.isFavorite = favoritesSet.contains(place.id)
		}
		// Favorites first, then by name
		var sortedPlaces = cachedPlaces?.sortedWith(compareBy<Place>(
			{ !favoritesSet.contains(it.id) },
			{ it.name.toString() }
		))

		// Filtering runs after sorting, so the survivors keep the favorites-first order. For
		// example, with tag "x" only places whose tag texts contain "x" remain.
		if (tag != null) {
			sortedPlaces = sortedPlaces?.filter { place ->
					place.tags.texts.contains(tag)
			}
		}
		val placesRs = PlacesRs()
		placesRs.addAll(sortedPlaces ?: emptyList())
		// Tags come from the unfiltered list, so every tag stays offered after filtering.
		placesRs.tags = cachedPlaces?.tags ?: emptyList()
		return placesRs
	}

	private var cachedPlaces: PlacesRs? = null
	private val placesLiveData = MutableLiveData<PlacesRs>()
}
