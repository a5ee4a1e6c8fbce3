/*
 * Shows one place's detail screen, with its reservations and opening hours, and starts the flows
 * for reserving, signing in, editing and cancelling reservations. The place id comes from a Label
 * argument. It is passed to PlaceDetailViewModel, whose detailData, remainingReservations and
 * placeReservations LiveData drive the binding. bindPlaceDetails runs first and stores the Place.
 * bindReservations then rebuilds the reservations pager from the current place. Request codes
 * 10000 (edit), 10001 (new reservation) and 10002 (sign-in) link the launched activities to
 * onActivityResult, and context menu items 0 and 1 edit or cancel a tapped reservation.
 */
package cz.nordarel.ambiente.ui.places.detail

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.ContextMenu
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.viewpager.widget.ViewPager

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.load.engine.DiskCacheStrategy

import cz.lataupe.ambiente.R
import cz.nordarel.ambiente.core.AnalyticsTracker
import cz.nordarel.ambiente.core.BaseApplication
import cz.nordarel.ambiente.core.ViewUtils
import cz.nordarel.ambiente.data.api.model.OpeningWrapper
import cz.nordarel.ambiente.data.api.model.Place
import cz.nordarel.ambiente.data.api.model.Reservation
import cz.nordarel.ambiente.data.args.Label
import cz.nordarel.ambiente.databinding.LandingBindingBase
import cz.nordarel.ambiente.databinding.PageIndicatorBinding
import cz.nordarel.ambiente.ui.authentication.AuthActivity
import cz.nordarel.ambiente.ui.authentication.registration.RegistrationEmailFragment
import cz.nordarel.ambiente.ui.base.BaseFragment
import cz.nordarel.ambiente.ui.reservations.flow.ReservationActivity
import cz.nordarel.ambiente.view.AmbiToolbar

import io.liveui.lib.LiveUi

import java.math.RoundingMode
import java.text.DecimalFormat

/**
 * The layout binding and view model type are declared through BaseFragment's type parameters,
 * while the concrete classes come from layoutId and viewModelClass.
 */
class PlaceDetailFragment : BaseFragment<LandingBindingBase, PlaceDetailViewModel>() {
    /**
     * Assigned only in the detailData observer; the binding methods, click handlers and
     * context-menu handlers all read it and need it set.
     */
    private lateinit var place: Place

    /**
     * Assigned in onViewCreated, possibly to the empty string when no Label value was given.
     */
    private lateinit var placeId: String

    private var args: Label? = null

    /**
     * Becomes true only after onViewCreated has started loading for a non-empty id; onResume
     * checks it before reloading reservations.
     */
    private var loadRequested: Boolean = false

    override val layoutId: Int
        get() = R.layout.frg_place_detail

    override val   viewModelClass: Class<out ViewModel>
        get() = PlaceDetailViewModel::class.java

    /**
     * The home arrow closes the hosting activity, but the item is still passed to the base
     * implementation, whose result is returned.
     */
    override fun onToolbarItemClicked(item: AmbiToolbar.ToolbarItem): Boolean {
        if (item.itemId == android.R.id.home) {
            activity?.finish()
        }

        return super.onToolbarItemClicked(item)
    }

    /**
     * The analytics screen name is the fragment's simple class name.
     */
    override val screenName: String get() {
        return this::class.java.simpleName
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing or non-Label argument gives null here, so placeId falls back to an empty value
        // below.
        args = getParcelableData() as? Label
        placeId = args?.value.orEmpty()

        // With no place id nothing is observed or loaded and loadRequested stays false, so
        // onResume also skips reloading.
        if (placeId == "") {
            return
        }

        with(viewModel) {
            loadDetail(placeId)

            // Each emission is a pair: the Place comes first and is stored before bindPlaceDetails
            // reads it, and the reservation list comes second.
            detailData.observe(viewLifecycleOwner,
                    Observer {
                        dismissProgressDialog()

                        this@PlaceDetailFragment.place = it.first
                        bindPlaceDetails(it.second)
                    })

            loadSlots(placeId)

            // A non-null secondary value opens the reservation screen at once, with request code
            // 10000 and the tertiary value or an empty string.
            if (args?.secondary != null) {
                val intent =
                        ReservationActivity.newIntent(
                                activity,
                                placeId,
                                10000,
                                args?.tertiary.orEmpty()
                        )

                startActivityForResult(intent, 10000)
            }

            // Both the success and the error callbacks hide the progress dialog; on an error the
            // message is shown in a dialog first.
            remainingReservations.observeResult(
                    {
                        dismissProgressDialog()

                        bindReservations(it)
                    },
                    {
                        ViewUtils.showErrorDialog(this@PlaceDetailFragment, it.getMessage())

                        dismissProgressDialog()
                    },
                    this@PlaceDetailFragment
            )
        }

        loadRequested = true
    }

    /**
     * Adds a dot indicator to the toolbar's center container, with one dot per background image or
     * zero when there are none, and keeps its selection equal to the background pager's current
     * page.
     */
    private fun setupPageIndicator(place: Place) {
        with(binding.toolbar.centerContainer) {
            val indicatorBinding =
                    DataBindingUtil.inflate<PageIndicatorBinding>(
                            LayoutInflater.from(activity),
                            R.layout.layout_detail_page_indicator,
                            this,
                            false
                    )

            with(indicatorBinding.pageIndicator) {
                count = place.images.background?.size ?: 0
                radius = 4
                padding = 5
            }

            // keeps the indicator in sync with the background images
            binding.bcgViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                override fun onPageSelected(position: Int) {
                    indicatorBinding.pageIndicator.selection = position
                }
            })

            addView(indicatorBinding.root)
        }

        // The toolbar is padded down by the status bar height and gets a white back arrow, whose
        // clicks reach onToolbarItemClicked.
        with(binding.toolbar) {
            ViewUtils.setPadding(
                    this,
                    top = ViewUtils.getStatusBarHeight()
            )

            setDisplayHomeAsUpEnabled(true, iconId = R.drawable.ic_arrow_back_white)
            setToolbarListener(this@PlaceDetailFragment)
        }
    }

    /**
     * Opens a tel: URI with ACTION_VIEW. The analytics event is logged only if startActivity did
     * not throw, and any exception is only printed.
     */
    private fun callPhone(phone: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("tel:$phone"))
            startActivity(intent)

            AnalyticsTracker.logEvent("venueDetail_phoneTapped") {
                it.put("venueName", place.name)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Fills every view from place, so place must already be assigned. It wires all click listeners
     * and finishes by setting up the page indicator and the reservations pager.
     */
    private fun bindPlaceDetails(result: List<Reservation>) {
        with(binding.phone) {
            ViewUtils.makeLinkable(this)
        }

        with(binding.description) {
            text = place.description.text
        }

        with(binding.address) {
            text = place.address.text
        }

        with(binding.phone) {
            text = place.phoneNumber
        }

        // Exactly one of the two reservation buttons is visible: the active one when the place has
        // reservation slots, the inactive one when it has none.
        with(binding.reservationButton) {
            ViewUtils.setVisible(this, place.availableReservationSlots.isNotEmpty())
        }

        with(binding.reservationButtonInactive) {
            ViewUtils.setVisible(this, place.availableReservationSlots.isEmpty())
        }

        // Pads the buttons up by the navigation bar height, or by 0 when the fragment has no
        // activity.
        with(binding.buttonsContainer) {
            ViewUtils.setPadding(
                    this,
                    bottom = activity?.let { ViewUtils.getNavigationBarHeight(it) } ?: 0
            )
        }

        // The place's Facebook link is passed as both the app link and the web URL, together with
        // the Facebook app package. If that throws, the fixed app link and web URL from the catch
        // block are opened instead.
        with(binding.facebookButton) {
            setOnClickListener {
                try {
                    val appPackage = "com.facebook.katana"
                    val webUrl = place.links.facebook

                    ViewUtils.openSocialLink(
                            this@PlaceDetailFragment,
                            place.links.facebook,
                            appPackage,
                            webUrl
                    )
                } catch (e: Exception) {
                    val appLink = "fb://page/100000000000000"
                    val webUrl = "https://facebook.com/samplevenue"

                    ViewUtils.openSocialLink(
                            this@PlaceDetailFragment,
                            appLink,
                            fallbackUrl = webUrl
                    )

                    e.printStackTrace()
                }
            }
        }

        // Same pattern as Facebook: the place's Instagram link is tried first with the Instagram
        // package, and the fixed links below are used on any exception.
        with(binding.instagramButton) {
            setOnClickListener {
                try {
                    val webUrl = place.links.instagram

                    ViewUtils.openSocialLink(
                            this@PlaceDetailFragment,
                            place.links.instagram,
                            "com.instagram.android",
                            webUrl
                    )
                } catch (e: Exception) {
                    val appLink = "instagram://user?username=sample_venue"
                    val webUrl = "https://instagram.com/sample_venue"

                    ViewUtils.openSocialLink(
                            this@PlaceDetailFragment,
                            appLink,
                            fallbackUrl = webUrl
                    )

                    e.printStackTrace()
                }
            }
        }

        // A signed-in user goes straight to the new-reservation screen (10001). Otherwise the
        // sign-in flow starts on the registration email screen with the place id as a Label
        // (10002), and onActivityResult continues to the reservation screen.
        with(binding.reservationButton) {
            setOnClickListener {
                AnalyticsTracker.logEvent("venueDetail_tappedReserve")

                if (viewModel.isUserLoggedIn()) {
                    val intent =
                            ReservationActivity.newIntent(
                                    activity,
                                    place.id,
                                    10001
                            )

                    this@PlaceDetailFragment.startActivityForResult(intent, 10001)
                } else {
                    val intent =
                            AuthActivity.newIntent(
                                    context,
                                    RegistrationEmailFragment::class,
                                    Label(place.id)
                            )

                    this@PlaceDetailFragment.startActivityForResult(intent, 10002)

                    AnalyticsTracker.logEvent("venueDetail_userNotLoggedIn")
                }
            }
        }

        // Builds a geo URI and opens it with ACTION_VIEW. The navigation analytics event is logged
        // after the try block, so it is recorded even when the map fails to open.
        with(binding.navigationButton) {
            setOnClickListener {
                try {
                    val sign = ","
                    val prefix = "geo:"
                    val labelStart = "("
                    val questionMarkSuffix = "?q="

                    // Only configured here; the coordinates below are appended directly, not
                    // through this formatter.
                    val decimalFormat = DecimalFormat("#.####")
                    decimalFormat.roundingMode = RoundingMode.CEILING

                    val lat = place.address.coordinates.lat
                    val lng = place.address.coordinates.lng

                    // For lat 50.08, lng 14.42 and name Cafe, this builds "geo:50.08,
                    // 14.42?q=50.08, 14.42(Cafe)", with a space after each comma.
                    val formatted = StringBuilder()
                            .append(prefix).append(lat)
                            .append(sign).append(" ").append(lng)
                            .append(questionMarkSuffix).append(lat)
                            .append(sign).append(" ").append(lng)
                            .append(labelStart).append(place.name)
                            .append(")")
                            .toString()

                    val intentUri = Uri.parse(formatted)
                    val intent = Intent(Intent.ACTION_VIEW, intentUri)

                    startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                AnalyticsTracker.logEvent("venueDetail_navigateTapped") {
                    it.put("venueName", place.name)
                }
            }
        }

        with(binding.phone) {
            setOnClickListener {
                val phone = place.phoneNumber

                callPhone(phone)
            }
        }

        with(binding.address) {
            // The address opens the place on a map, as the navigation button does.
            setOnClickListener {
                binding.navigationButton.performClick()
            }
        }

        // The background pager gets an empty list when the place has no background images.
        with(binding.bcgViewPager) {
            adapter = BcgPagerAdapter(place.images.background.orEmpty())
        }

        with(binding.logo) {
            val options =
                    RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)

            // Glide is bound to the application instance rather than the fragment, and the logo is
            // cached on disk both as source data and as the transformed result.
            Glide.with(BaseApplication.instance)
                    .load(place.images.logoDetail)
                    .apply(options)
                    .into(this)
        }

        setupPageIndicator(place)
        bindReservations(result)
    }

    /**
     * Builds the mixed page list for the reservations pager: all reservations first, then
     * opening-hours pages. For example, two reservations and a place with venues give four pages:
     * the two reservations, the place's hours and the first venue's hours.
     */
    private fun bindReservations(result: List<Reservation>) {
        val reservations = ArrayList<Any>()

        reservations.addAll(result)

        // When there are venues, only the first one is used, and both wrappers carry names so the
        // two hour pages can be told apart. Without venues a single unnamed wrapper is added.
        if (place.venues.size > 0) {
            val venue = place.venues[0]

            val placeOpeningWrapper =
                    OpeningWrapper(place.openingHours, place.opening).apply {
                        name = place.name
                    }

            val venueOpeningWrapper =
                    OpeningWrapper(venue.openingHours, venue.opening).apply {
                        name = venue.name
                    }

            reservations.add(placeOpeningWrapper)
            reservations.add(venueOpeningWrapper)
        } else {
            val openingWrapper = OpeningWrapper(place.openingHours, place.opening)

            reservations.add(openingWrapper)
        }

        with(binding.viewPager) {
            // The view is registered for a context menu only while showContextMenu runs. This
            // opens onCreateContextMenu for that view, and the view is unregistered right after so
            // a long press on it does not open the menu again.
            adapter = ReservationsAdapter(reservations) { view ->
                registerForContextMenu(view)

                view.showContextMenu()

                unregisterForContextMenu(view)

                AnalyticsTracker.logEvent("venueDetail_updatedelete_dialogShow") {
                    it.put("venueName", place.name)
                }
            }
        }
    }

    /**
     * Once loading has started, each resume observes placeReservations and asks for the place's
     * reservations again. Because onViewCreated runs before the first resume, this also happens on
     * the first resume.
     */
    override fun onResume() {
        super.onResume()

        if (loadRequested) {
            with(viewModel) {
                placeReservations.observeResult(
                        { bindReservations(it) },
                        { },
                        this@PlaceDetailFragment
                )

                loadReservations(placeId)
            }
        }
    }

    /**
     * Only a successful sign-in (10002) is handled. Results for 10000 and 10001 and any cancelled
     * result fall through with no action.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                10002 -> {
                    // The sign-in flow is given the place id as a Label, and reads it
                    // back from the same extra key to open the new-reservation screen (request
                    // 10001).
                    if (data != null && data.hasExtra("key_parcelable_data")) {
                        // The extra's value is the place id that the reserve button put into the
                        // Label when it started sign-in.
                        val extra = data.getParcelableExtra<Label>("key_parcelable_data")

                        val intent =
                                ReservationActivity.newIntent(
                                        activity,
                                        extra.value,
                                        10001
                                )

                        startActivityForResult(intent, 10001)
                    }
                }
            }
        }
    }

    /**
     * The tapped view must carry its Reservation as a tag under R.id.place_id; the cast fails on
     * any other tag.
     */
    override fun onCreateContextMenu(menu: ContextMenu?, v: View?, menuInfo: ContextMenu.ContextMenuInfo?) {
        super.onCreateContextMenu(menu, v, menuInfo)

        if (menu != null && v != null) {
            val reservation = v.getTag(R.id.place_id) as Reservation

            menu.setHeaderTitle(LiveUi.getString(R.string.dialog_reservationEdit_title))

            // Item 0 carries the edit intent for this reservation's place and id with request code
            // 10000. It is started as-is in onContextItemSelected.
            menu.add(0, 0, 0, LiveUi.getString(R.string.dialog_reservationEdit_edit))
                    .setIntent(
                            ReservationActivity.newIntent(
                                    activity,
                                    reservation.placeId,
                                    10000,
                                    reservation.id
                            )
                    )

            // Item 1 carries only the reservation id, wrapped in a Label under the key that
            // onContextItemSelected reads back.
            menu.add(0, 1, 1, LiveUi.getString(R.string.dialog_reservationEdit_delete))
                    .setIntent(Intent().apply {
                        putExtra(
                                "key_parcelable_data",
                                Label(reservation.id)
                        )
                    })
        }
    }

    override fun onContextItemSelected(item: MenuItem?): Boolean {
        return when (item?.itemId) {
            // Item 0 is the edit entry built in onCreateContextMenu.
            0 -> {
                AnalyticsTracker.logEvent("venueDetail_dialog_update") {
                    it.put("venueName", place.name)
                }

                // Starts the intent attached to this item in onCreateContextMenu, which opens the
                // reservation editor, from the fragment.
                startActivity(item!!.intent)
                true
            }

            // Item 1 cancels the reservation whose id was stored in the item's intent. The
            // progress dialog shown here is dismissed in this class only by the detailData and
            // remainingReservations observers.
            1 -> {
                val data =
                        item!!.intent.getParcelableExtra<Label>("key_parcelable_data")

                val reservationId = data.value

                showProgressDialog()

                viewModel.cancelReservation(reservationId, placeId, place.name)

                AnalyticsTracker.logEvent("venueDetail_dialog_delete") {
                    it.put("venueName", place.name)
                }

                true
            }

            else -> super.onContextItemSelected(item)
        }
    }
}
