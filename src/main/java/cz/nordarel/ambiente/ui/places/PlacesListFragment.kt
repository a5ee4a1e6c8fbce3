/*
 * Shows a list of places under a horizontal tag picker, fed by PlacesViewModel's liveData.
 * loadPlaces picks one of three paths: a forced fetch, showing cached places at once, or a
 * fullscreen loading view while it fetches. The liveData observer then fills both recycler
 * adapters, creating them on the first data and swapping their items afterwards. Selecting a tag
 * sets the view model's sorting tag and refreshes the list. A tap on a place toggles its favorite
 * state, starts a reservation (through authentication when not logged in) or opens its detail.
 */
package cz.nordarel.ambiente.ui.places

import android.os.Bundle
import android.text.SpannableString
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cz.lataupe.ambiente.R
import cz.nordarel.ambiente.core.AnalyticsTracker
import cz.nordarel.ambiente.core.ViewUtils
import cz.nordarel.ambiente.data.api.model.ApiError
import cz.nordarel.ambiente.data.api.model.Place
import cz.nordarel.ambiente.data.api.model.response.PlacesRs
import cz.nordarel.ambiente.data.args.Label
import cz.nordarel.ambiente.databinding.PickerListBindingBase
import cz.nordarel.ambiente.reservations.PlacesViewModel
import cz.nordarel.ambiente.ui.authentication.AuthActivity
import cz.nordarel.ambiente.ui.authentication.registration.RegistrationEmailFragment
import cz.nordarel.ambiente.ui.base.BaseFragment
import cz.nordarel.ambiente.ui.base.PagerFragment
import cz.nordarel.ambiente.ui.base.recycler.BindingViewHolder
import cz.nordarel.ambiente.ui.base.recycler.OnRecyclerItemClickListener
import cz.nordarel.ambiente.ui.places.adapters.PlaceAdapter
import cz.nordarel.ambiente.ui.places.detail.PlaceDetailActivity
import cz.nordarel.ambiente.ui.recycler.HorizontalItemClickListener
import cz.nordarel.ambiente.ui.recycler.HorizontalPickerAdapter
import cz.nordarel.ambiente.ui.recycler.HorizontalPickerItem
import cz.nordarel.ambiente.ui.recycler.decoration.SpaceItemDecoration
import cz.nordarel.ambiente.view.BaseView
import io.liveui.lib.LiveUi

class PlacesListFragment : BaseFragment<PickerListBindingBase, PlacesViewModel>(), PagerFragment, OnRecyclerItemClickListener {

	override val viewModelClass: Class<out ViewModel> = PlacesViewModel::class.java

	override val screenName: String = this.javaClass.simpleName

	override val layoutId = R.layout.frg_places_list

	/**
	 * Set once places have been shown, from the cache or from liveData, and never reset here; the
	 * observer reads it to limit when the tag picker scrolls back.
	 */
	private var dataLoaded: Boolean = false

	private fun showPlaces(allData: PlacesRs) {
		val recycler = vb.recycler
		// The first call creates the adapter and adds the spacing decoration, and later calls only
		// replace its items, so the decoration is added just once instead of piling up.
		if (recycler.adapter == null) {
			recycler.adapter = PlaceAdapter(allData, this)
			val grid4 = recycler.context.resources.getDimensionPixelSize(R.dimen.grid_4)
			recycler.addItemDecoration(SpaceItemDecoration(grid4))
		} else {
			(recycler.adapter as PlaceAdapter).setItems(allData)
		}
	}

	/**
	 * When forced is true, the picker scrolls back to its first tag. On first creation the jump is
	 * not smooth.
	 */
	private fun showTags(items: List<HorizontalPickerItem>, forced: Boolean) {
		val pickerRecyclerView = vb.horizontalPicker
		if (pickerRecyclerView.adapter == null) {
			val adapter = HorizontalPickerAdapter(items)
			pickerRecyclerView.layoutManager = LinearLayoutManager(vb.root.context, RecyclerView.HORIZONTAL, false)
			pickerRecyclerView.adapter = adapter
			adapter.setItemClickListener(object : HorizontalItemClickListener {
				override fun onItemClick(position: Int, view: View, data: HorizontalPickerItem, isSelected: Boolean) {
					// Unselecting a tag passes null, which clears the sorting. The list then
					// scrolls to the top so the re-sorted results start from their first item.
					viewModel.setSortingTag(if (isSelected) data.text else null)
					viewModel.refresh()
					vb.recycler.smoothScrollToPosition(0)
					AnalyticsTracker.logEvent(if (isSelected) "venues_tagSelected" else "venues_tagUnselected") {
						it.put("tagName", data.text)
					}
				}
			})
			if (forced) {
				ViewUtils.scrollToStart(pickerRecyclerView, smooth = false)
			}
		} else {
			(pickerRecyclerView.adapter as HorizontalPickerAdapter).setItems(items)
			if (forced) {
				ViewUtils.scrollToStart(pickerRecyclerView)
			}
		}
	}

	/**
	 * forceLoad wins over the cache. For example, a swipe refresh fetches even when cached places
	 * exist, and it shows no loading screen. A non-empty cache is shown with no request at all.
	 * New data arrives later through the liveData observer.
	 */
	private fun loadPlaces(forceScrollTop: Boolean = false, forceLoad: Boolean = false) {
		val cachedPlaces = viewModel.loadCachedPlaces()
		when {
			forceLoad -> {
				viewModel.loadPlaces(true)
			}
			// An empty cache counts as missing, so it falls through to the loading screen and a
			// fetch.
			cachedPlaces != null && !cachedPlaces.isEmpty() -> {
				showPlaces(cachedPlaces)
				showTags(cachedPlaces.tags, forceScrollTop)
				dataLoaded = true
			}
			else -> {
				showFullscreenLoading()
				viewModel.loadPlaces()
			}
		}
	}

	override fun onApiError(apiError: ApiError) {
		super.onApiError(apiError)
		// The error screen only replaces the loading view shown by loadPlaces' last branch. An
		// error during a refresh of a list that is already visible leaves that list in place.
		if (baseView?.lastState() == BaseView.ViewState.LOADING_VIEW) {
			activity?.runOnUiThread {
				showFullscreenError {
					it.text = SpannableString(LiveUi.getString(R.string.error_data_load_failed))
					it.retryText = SpannableString(LiveUi.getString(R.string.error_data_load_failed_btn))
					// This retry goes through the cache check without forcing a fetch.
					it.retryClickListener = View.OnClickListener { loadPlaces(forceScrollTop = true) }
				}
			}
		}
	}


	override fun onDestroyView() {
		super.onDestroyView()
	}

	override fun onItemClick(position: Int, v: View, holder: BindingViewHolder<*, *>) {
		val item = holder.item as Place
		when (v.id) {
			R.id.favorite_icon -> {
				if (!item.isFavorite) {
					viewModel.removeFavorite(item.id)
				} else {
					viewModel.addFavorite(item.id)
				}

				AnalyticsTracker.logEvent("venues_likeTapped") {it.put("venueName", (holder.item as Place).name) }
			}
			R.id.reserve_button -> {
				if (viewModel.isLoggedIn) {
					startActivity(PlaceDetailActivity.newIntent(context, Label(item.id, "")))
				} else {
					// When not logged in, the authentication flow starts at the registration email
					// step and carries the place id.
					startActivityForResult(AuthActivity.newIntent(activity, RegistrationEmailFragment::class, Label(item.id)), 10002)
				}

				AnalyticsTracker.logEvent("venues_reserveTapped") {it.put("venueName", (holder.item as Place).name) }

			}
			else -> {
				startActivity(PlaceDetailActivity.newIntent(context, Label(item.id)))
			}
		}
	}

	override fun onPageSelected(selected: Boolean) {
	}

	override fun setUserVisibleHint(isVisibleToUser: Boolean) {
		super.setUserVisibleHint(isVisibleToUser)
		// Like onResume, this reloads only when the view exists, because loadPlaces touches view
		// bindings.
		if (isVisibleToUser) {
			if (view != null) {
				loadPlaces()
			}
		}
	}

	override fun onResume() {
		super.onResume()
		if (view != null) {
			loadPlaces()
		}
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		loadPlaces(forceScrollTop = true)

		vb.swipeRefresh.setOnRefreshListener {
			ViewUtils.scrollToStart(vb.horizontalPicker, true)
			loadPlaces(forceLoad = true)
		}

		// An empty result shows the error screen with a retry instead of an empty list; the retry
		// fetches again, as the empty list is cached.
		viewModel.liveData.observe(viewLifecycleOwner, Observer { data ->
			if (data.isEmpty()) {
				showFullscreenError {
					it.retryClickListener = View.OnClickListener { loadPlaces(forceScrollTop = true, forceLoad = true) }
				}
			} else {
				// scroll the tag picker back only when a tag is selected and the list was not shown yet
				showTags(data.tags, viewModel.sortingTag != null && !dataLoaded)
				showPlaces(data)
				vb.listBaseView.showFullscreenDefaultView()
				dataLoaded = true
				showFullscreenDefaultView()
			}
			// The refresh indicator stops after any emission, whether empty or not.
			if (vb.swipeRefresh.isRefreshing) {
				vb.swipeRefresh.isRefreshing = false
			}
		})
		// A place id passed in the fragment's data opens that place's detail directly. This
		// happens on each view creation while logged in.
		val id = (getParcelableData() as? Label)?.value
		if (!id.isNullOrEmpty() && viewModel.isLoggedIn) {
			startActivity(PlaceDetailActivity.newIntent(context, Label(id, "")))
		}
	}
}
