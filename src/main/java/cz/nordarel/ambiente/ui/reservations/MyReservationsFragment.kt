/*
 * Shows a user's reservations from a UserRs in a recycler list and lets each reservation be edited
 * or cancelled through a context menu. Data comes from three sources in the view model:
 * cachedUser, liveData after refreshUser, and cancelResult after cancelReservation. Each of them
 * feeds populateList, which builds the item list and then either creates the adapter or updates
 * the existing one. Tapping a row's edit button opens a two-item menu: one item opens
 * PlaceDetailActivity, and the other carries a Label that onContextItemSelected turns into a
 * cancel request. The refreshOnResume flag is cleared by showProgressDialog and reset by onResume,
 * so one resume goes by without a refresh.
 */
package cz.nordarel.ambiente.ui.reservations

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.view.ContextMenu
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import cz.lataupe.ambiente.R
import cz.nordarel.ambiente.core.AnalyticsTracker
import cz.nordarel.ambiente.core.isHeaderHidden
import cz.nordarel.ambiente.core.ViewUtils
import cz.nordarel.ambiente.data.api.model.ApiError
import cz.nordarel.ambiente.data.api.model.Reservation
import cz.nordarel.ambiente.data.api.model.response.CancelReservationRs
import cz.nordarel.ambiente.data.api.model.response.UserRs
import cz.nordarel.ambiente.data.args.Label
import cz.nordarel.ambiente.databinding.RecyclerBindingBase
import cz.nordarel.ambiente.reservations.ReservationListViewModel
import cz.nordarel.ambiente.ui.base.BaseFragment
import cz.nordarel.ambiente.ui.base.HostActivity
import cz.nordarel.ambiente.ui.base.PagerFragment
import cz.nordarel.ambiente.ui.base.recycler.BindingViewHolder
import cz.nordarel.ambiente.ui.base.recycler.OnRecyclerItemClickListener
import cz.nordarel.ambiente.ui.places.detail.PlaceDetailActivity
import cz.nordarel.ambiente.ui.reservations.adapter.ReservationsAdapter
import cz.nordarel.ambiente.ui.recycler.decoration.SpaceItemDecoration
import cz.nordarel.ambiente.ui.settings.SettingsFragment
import io.liveui.lib.LiveUi

class MyReservationsFragment : BaseFragment<RecyclerBindingBase, ReservationListViewModel>(),
    PagerFragment, OnRecyclerItemClickListener {

    override val screenName: String = this::class.java.simpleName
    override val layoutId: Int = R.layout.frg_reservations
    override val viewModelClass: Class<out ViewModel> = ReservationListViewModel::class.java
    /**
     * Cleared by showProgressDialog and set back to true at the end of every onResume, so it
     * suppresses at most one resume refresh.
     */
    private var refreshOnResume = true

    companion object {
        private val TAG = MyReservationsFragment::class.java.simpleName
    }

    // An empty reservationId replaces all items, otherwise the change for that reservation is animated
    private fun populateList(userRs: UserRs, reservationId: String = "") {
        // Replaces any loading or error screen before the list is filled.
        showFullscreenDefaultView()
        val recycler = binding.recycler
        val list = ArrayList<Any>()

        list.add(userRs)

        var headerPos = 0
        if (!isHeaderHidden()) {
            // A shown header goes in at index 0, ahead of userRs, and headerPos becomes 1; a
            // hidden header leaves headerPos at 0.
            list.add(headerPos++, ReservationsAdapter.HeaderItem())
        }

        if (userRs.reservations.isEmpty()) {
            // Puts the empty placeholder right after userRs: a hidden header gives [userRs,
            // Empty], and a shown header gives [Header, userRs, Empty].
            list.add(headerPos + 1, ReservationsAdapter.EmptyItem())
        } else {
            list.addAll(userRs.reservations)
        }

        // The adapter and spacing decoration are set up only on the first call. Later calls reuse
        // the adapter, so the decoration is never stacked twice.
        if (recycler.adapter == null) {
            val adapter = ReservationsAdapter(list)
            adapter.setOnItemClickListener(this)
            recycler.adapter = adapter

            val context = recycler.context
            val spaceItemDecoration =
                SpaceItemDecoration(context.resources.getDimensionPixelSize(R.dimen.grid_4))

            recycler.addItemDecoration(spaceItemDecoration)
        } else {
            val adapter = recycler.adapter as ReservationsAdapter

            if (reservationId.isEmpty()) {
                adapter.setItems(list)
            } else {
                // Scans the adapter's old items for the cancelled reservation, and the last match
                // wins. Example: old [Header, userRs, A, B] and cancelling B gives position 3; A
                // remains, so notifyItemRemoved(3). Old [Header, userRs, A] and cancelling A gives
                // position 2; the Empty row takes that slot, so notifyItemChanged(2).
                var position = -1
                var i = 0
                for (item in adapter.getItemsCopy()) {
                    if (item is Reservation && item.id == reservationId) {
                        position = i
                    }
                    i++
                }

                // Stores the new list before the notify calls, so they describe the change to it.
                adapter.storeItems(list)

                // A position other than -1 means the cancelled reservation was among the old
                // items. If no reservations remain, the row at that position changes in place;
                // otherwise one row is removed. If the reservation was not found, the whole list
                // is redrawn.
                if (position != -1) {
                    if (userRs.reservations.isEmpty()) {
                        adapter.notifyItemChanged(position)
                    } else {
                        adapter.notifyItemRemoved(position)
                    }
                } else {
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Page selection is ignored; refreshes come from onResume and setUserVisibleHint.
     */
    override fun onPageSelected(selected: Boolean) {}

    override fun onResume() {
        super.onResume()

        // Refreshes only once the view exists, and skips the refresh if showProgressDialog cleared
        // the flag since the previous resume.
        if (view != null && refreshOnResume) {
            viewModel.refreshUser()
        }
        refreshOnResume = true
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Becoming the visible page refreshes the user, but only after the view exists.
        if (isVisibleToUser && view != null) {
            viewModel.refreshUser()
        }
    }

    override fun showProgressDialog() {
        super.showProgressDialog()
        // Keeps the next onResume from issuing its own refresh while a dialog-backed request is
        // running.
        refreshOnResume = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A cached user is drawn at once, while the refreshUser call at the end still fetches
        // fresh data. Without a cached user, a fullscreen loader stays until liveData or
        // onApiError answers.
        val cachedUser = viewModel.cachedUser
        if (cachedUser != null) {
            populateList(cachedUser)
        } else {
            showFullscreenLoading()
        }

        // Each new UserRs dismisses any progress dialog and rebuilds the whole list.
        viewModel.liveData.observe(viewLifecycleOwner, Observer { userRs ->
            dismissProgressDialog()
            showFullscreenDefaultView()
            populateList(userRs)
        })

        viewModel.cancelResult.observeResult(
            { rs: CancelReservationRs ->
                showProgressDialog()
                dismissProgressDialog()
                // Passing reservationId lets populateList animate just that row. A response
                // without userRs leaves the list untouched.
                if (rs.userRs != null) {
                    populateList(rs.userRs!!, rs.reservationId)
                }
                AnalyticsTracker.logEvent(
                    "myReservations_dialog_delete_success"
                ) { properties ->
                    properties["venueName"] = rs.placeName
                    activity
                }
            }
            , { error: ApiError ->
                AnalyticsTracker.logEvent(
                    "myReservations_dialog_delete_failure"
                ) { properties ->
                    properties["venueName"] = error.data as? String
                    activity
                }

                ViewUtils.showMessage(this, error.getMessage())
                dismissProgressDialog()
            }, this
        )
        viewModel.refreshUser()
    }


    override fun onApiError(apiError: ApiError) {
        super.onApiError(apiError)
        // Only failures of the UserRs request swap the screen for an error view. The work is
        // posted through the activity, so nothing is shown when the fragment has no activity.
        if (apiError.responseClass == UserRs::class) {
            activity?.runOnUiThread {
                showFullscreenError { view ->
                    view.text = SpannableString(LiveUi.getString(R.string.error_data_load_failed))
                    view.retryText = SpannableString(LiveUi.getString(R.string.error_data_load_failed_btn))
                    // Retry shows the loader again and repeats the same refresh.
                    view.retryClickListener = View.OnClickListener {
                        showFullscreenLoading()
                        viewModel.refreshUser()
                    }
                }
            }
        }
    }

    override fun onItemClick(position: Int, v: View, holder: BindingViewHolder<*, *>) {
        when (v.id) {
            R.id.edit_button -> {
                // Registering only around showContextMenu limits the menu to this tap;
                // onCreateContextMenu builds it from the button's tag.
                registerForContextMenu(v)
                v.showContextMenu()
                unregisterForContextMenu(v)

                val reservation = holder.item
                if (reservation is Reservation) {
                    // Logs the venue by name, or by placeId when the name is empty.
                    AnalyticsTracker.logEvent(
                        "myReservations_dialog_show"
                    ) { properties ->
                        properties.put(
                            "venueName",
                            if (reservation.placeName.isNotEmpty()) reservation.placeName else reservation.placeId
                        )
                    }
                }
            }
            R.id.settings_button -> {
                val settingsIntent = HostActivity.newIntent(
                    activity, SettingsFragment::class
                )
                // Request code 10003 is matched again in onActivityResult.
                startActivityForResult(settingsIntent, 10003)

                AnalyticsTracker.logEvent(
                    "myReservations_tappedSettings"
                )
            }
        }
    }

    override fun onCreateContextMenu(menu: ContextMenu?, v: View?, menuInfo: ContextMenu.ContextMenuInfo?) {
        super.onCreateContextMenu(menu, v, menuInfo)

        if (menu == null || v == null) {
            return
        }

        // The button must hold its Reservation under the place_id tag; any other value makes this
        // cast throw.
        val reservation = v.getTag(R.id.place_id) as Reservation

        menu.setHeaderTitle(LiveUi.getString(R.string.dialog_reservationEdit_title))

        // edit
        var item =
            menu.add(0, 0, 0, LiveUi.getString(R.string.dialog_reservationEdit_edit))
        var name =
            if (reservation.placeName.isNotEmpty()) reservation.placeName else reservation.placeId.toString()
        item.setIntent(
            PlaceDetailActivity.newIntent(
                activity, Label(
                    reservation.placeId, name.toString(), reservation.id
                )
            )
        )

        // delete
        item = menu.add(0, 1, 1, LiveUi.getString(R.string.dialog_reservationEdit_delete))
        val intent = Intent()
        name = if (reservation.placeName.isNotEmpty()) reservation.placeName else reservation.placeId.toString()
        // The Label holds the reservation id first and the display name second;
        // onContextItemSelected reads them back as value and secondary.
        intent.putExtra(
            "key_parcelable_data", Label(
                reservation.id, name.toString()
            )
        )
        item.setIntent(intent)
    }

    override fun onContextItemSelected(item: MenuItem?): Boolean {

        var itemId = item?.getItemId()
        // Id 0 is the edit item built in onCreateContextMenu.
        if (itemId != null && itemId == 0) {
            val intent = item!!.intent
            val label =
                intent.getParcelableExtra<Label>("key_parcelable_data")

            AnalyticsTracker.logEvent(
                "myReservations_dialog_update"
            ) { properties -> properties.put("venueName", label.secondary) }

            // Both items consume the selection; the edit item starts its intent from the fragment.
            startActivity(intent)
            return true
        } else if (itemId != null && itemId == 1) {
            val intent = item!!.intent
            val label =
                intent.getParcelableExtra<Label>("key_parcelable_data")
            val reservationId = label.value
            val venueName = label.secondary

            // Besides showing progress, this clears refreshOnResume. The outcome of the cancel
            // arrives through cancelResult, observed in onViewCreated.
            showProgressDialog()
            viewModel.cancelReservation(reservationId, venueName ?: "")

            AnalyticsTracker.logEvent(
                "myReservations_dialog_delete"
            ) { properties -> properties.put("venueName", venueName) }

            return true
        }
        // Items with any other id go to the default handling.
        return super.onContextItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a successful return from settings redraws, and it uses the cached user without a
        // new request.
        if (Activity.RESULT_OK == resultCode && requestCode == 10003) {
            val userRs = viewModel.cachedUser
            if (userRs != null) {
                populateList(userRs)
            }
        }
    }
}
