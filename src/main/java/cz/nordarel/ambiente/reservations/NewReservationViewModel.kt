/*
 * Gathers a reservation form's choices (venue, date, time, party size, stay time, extras, shared
 * note) into one ReservationRq, then submits it or cancels a reservation through dataManager.
 * selectPlace should come first, because slots, durations, additions and the people limit all read
 * the selected place. selectReservation prefills fields from a reservation found in the cached
 * user. Date and time are stored apart and merged into startAt only once both exist. The picker
 * builders turn the slots into HorizontalPickerItem lists, and buildDatePickerItems also chooses a
 * default date through setDate.
 */
package cz.nordarel.ambiente.reservations

import androidx.lifecycle.MutableLiveData
import cz.lataupe.ambiente.R
import cz.nordarel.ambiente.core.ApiLiveData
import cz.nordarel.ambiente.core.ViewUtils
import cz.nordarel.ambiente.core.dup
import cz.nordarel.ambiente.core.idKey
import cz.nordarel.ambiente.core.toRequestDateFormat
import cz.nordarel.ambiente.data.HorizontalPickerItemImpl
import cz.nordarel.ambiente.data.api.model.AvailableReservationSlots
import cz.nordarel.ambiente.data.api.model.Place
import cz.nordarel.ambiente.data.api.model.Reservation
import cz.nordarel.ambiente.data.api.model.request.ReservationRq
import cz.nordarel.ambiente.data.api.model.response.CancelReservationRs
import cz.nordarel.ambiente.data.api.model.response.PlacesRs
import cz.nordarel.ambiente.data.api.model.response.ReservationRs
import cz.nordarel.ambiente.data.api.model.response.UserRs
import cz.nordarel.ambiente.ui.recycler.HorizontalPickerItem
import cz.nordarel.ambiente.ui.reservations.flow.Addition
import cz.nordarel.ambiente.ui.reservations.flow.AdditionType
import cz.nordarel.ambiente.viewmodel.BaseViewModel
import io.liveui.lib.LiveUi
import java.util.Calendar
import kotlin.math.roundToInt

class NewReservationViewModel : BaseViewModel() {

	val reservationResult = ApiLiveData.create<ReservationRs>()

	val slotsResult = ApiLiveData.create<AvailableReservationSlots>()
	/**
	 * The one request object that every setter writes into; publishRequest posts this same
	 * instance.
	 */
	private val reservationRequest = ReservationRq()
	private val reservationRequestLiveData = MutableLiveData<ReservationRq>()

	/**
	 * Keyed by a day's idKey; each value lists that day's slot date strings. selectPlace,
	 * loadSlotsFromCache and fetchSlots replace it.
	 */
	private var slots: AvailableReservationSlots? = null

	private var date: Calendar? = null
	private var time: Calendar? = null
	private var place: Place? = null

	private var reservation: Reservation? = null

	fun getReservation(): Reservation? = reservation

	fun selectReservation(reservationId: String?) {
		val user: UserRs? = dataManager.getCachedData(UserRs::class)
		// If there is no cached user or no matching id, reservation stays null and nothing is
		// prefilled. putAll merges into fields without clearing keys set earlier.
		reservation = user?.reservations?.find { it.id == reservationId }
		// Prefill the extras and the note of an existing reservation
		reservation?.details?.let { reservationRequest.fields.putAll(it) }
		val sharedNoteField = reservation?.details?.get("sharedNote")
		if (sharedNoteField is List<*> && sharedNoteField.isNotEmpty()) {
			setSharedNote(sharedNoteField[0] as String)
		}
	}

	fun getDurations(): List<String> {
		// Empty until a place with a "duration" field is selected.
		return place?.fields?.fields?.get("duration") ?: emptyList()
	}

	fun selectPlace(placeId: String) {
		val map: PlacesRs? = dataManager.getCachedData(PlacesRs::class)
		place = map?.find { it.id == placeId }
		slots = place?.availableReservationSlots
		// Cached slots for this venue take precedence over the slots embedded in the place.
		dataManager.getCachedSlots(placeId)?.also {
			slots = it
		}
		reservationRequest.venueId = placeId
	}

	/**
	 * Maps each detail key of the existing reservation to the uniqueId of the addition with that
	 * key. Keys with no matching addition are dropped, and the list is empty without a
	 * reservation.
	 */
	val selectedAdditionIds: List<Int> get() {
		val additions = AdditionType.getAdditionsFor(place)
		val details = reservation?.details
		return details?.entries
			?.mapNotNull { detailEntry ->
				additions.find { it.key == detailEntry.key }?.uniqueId
			}
			.orEmpty()
	}

	fun getAdditions(): List<Addition> {
		return AdditionType.getAdditionsFor(place, reservation?.details)
	}

	fun loadSlotsFromCache(): Boolean {
		val id = place?.id
		// Returns true only when the cache held slots, which are then also posted to slotsResult.
		if (id.isNullOrEmpty()) return false
		slots = dataManager.getCachedSlots(id)
		slots?.also {
			slotsResult.postResult(it)
		}
		return slots != null
	}

	fun fetchSlots() {
		dataManager.getSlots(place?.id ?: "")
			.subscribe({
				// On success the slots are replaced and posted; on failure the error goes to
				// slotsResult and the old slots stay.
				slots = it
				slotsResult.postResult(it)
			}, {
				slotsResult.postError(it)
			})
	}

	private fun updateStartAt() {
		val date = date
		val time = time

		// startAt is written only once both parts are set, so hasRequiredFields stays false while
		// either part is missing.
		if (date == null || time == null) return

		val calendar = Calendar.getInstance()
		calendar.set(Calendar.YEAR, date.get(Calendar.YEAR))
		calendar.set(Calendar.MONTH, date.get(Calendar.MONTH))
		calendar.set(Calendar.DAY_OF_MONTH, date.get(Calendar.DAY_OF_MONTH))

		calendar.set(Calendar.HOUR_OF_DAY, time.get(Calendar.HOUR_OF_DAY))
		calendar.set(Calendar.MINUTE, time.get(Calendar.MINUTE))
		reservationRequest.startAt = calendar.time.toRequestDateFormat()
	}

	fun setSharedNote(note: String) {
		reservationRequest.fields["sharedNote"] = listOf(note)
	}

	fun getSharedNote(): String? {
		return when (val sharedNoteField = reservationRequest.fields["sharedNote"]) {
			is List<*> -> sharedNoteField.firstOrNull() as String?
			else -> null
		}
	}

	/**
	 * Both a start time and a party size are required; stayTime and fields are optional.
	 */
	fun hasRequiredFields(): Boolean {
		return reservationRequest.startAt != null && reservationRequest.people != null
	}

	fun setField(key: String, value: String?, isSelected: Boolean) {
		// A selected key with a value stores a one-element list. A selected key with a null or
		// empty value stores an empty list, so the key is still sent. A deselected key is removed.
		when {
			isSelected -> reservationRequest.fields[key] = when {
				!value.isNullOrEmpty() -> listOf(value)
				else -> emptyList()
			}
			else -> reservationRequest.fields.remove(key)
		}
	}

	fun setPeople(people: Int) {
		reservationRequest.people = people
	}

	fun setDate(date: Calendar) {
		this.date = date
		updateStartAt()
	}

	fun setTime(time: Calendar) {
		this.time = time
		updateStartAt()
	}

	fun buildSlotItems(day: Calendar): List<HorizontalPickerItem> {
		val slots = slots ?: return emptyList()

		val daySlotItems = mutableListOf<HorizontalPickerItem>()
		// Item ids are positions within that day's list; the data is the parsed slot time. A day
		// with no entry yields an empty list.
		slots[day.idKey()]?.forEachIndexed { index, dateString ->
			val slotTime = ViewUtils.parseDate(dateString)
			daySlotItems.add(
				HorizontalPickerItemImpl(
					index.toString(),
					ViewUtils.formatTime(slotTime),
					selectable = true,
					active = false,
					data = slotTime
				)
			)
		}

		return daySlotItems
	}

	fun hasSharedNoteField(): Boolean {
		return place?.fields?.fields?.containsKey("sharedNote") ?: false
	}

	fun setStayTime(stayTime: String?) {
		reservationRequest.stayTime = stayTime
	}

	fun submitReservation() {
		dataManager.postReservation(reservationRequest).subscribe({ reservationResult.postResult(it) }, { reservationResult.postError(it) })
	}

	fun cancelReservation(reservationId: String) {
		// Success is ignored here; failures go to onError tagged with CancelReservationRs.
		dataManager.cancelReservation(reservationId).subscribe({ }, { onError(it, CancelReservationRs::class) })
	}

	val reservationLiveData: MutableLiveData<ReservationRq> get() = reservationRequestLiveData

	fun publishRequest() {
		reservationRequestLiveData.postValue(reservationRequest)
	}

	fun getDate(): Calendar? = date

	fun buildDatePickerItems(date: Calendar?): List<HorizontalPickerItem> {
		val slots = slots

		// addedItems counts days shown, while totalOffset counts days scanned from today,
		// including days without slots.
		var datePickerItems = mutableListOf<HorizontalPickerItem>()
		val positiveOffset = 10
		var selectedItem = false
		var totalOffset = 0
		var addedItems = 0

		val calendar = Calendar.getInstance()
		var monthText = ""
		// Days from today through the last day in the slots, closed days between them included
		val dayCount = slots?.keys?.maxOrNull()?.let {
			((ViewUtils.parseDate(it).timeInMillis - ViewUtils.parseDate(calendar.idKey()).timeInMillis) / 86400000.0).roundToInt() + 1
		} ?: 0
		// Up to ten days with free slots, counted from today
		while (addedItems < positiveOffset && totalOffset < dayCount) {
			// The first pass stays on today, so offset 0 is labelled today and offset 1 tomorrow.
			if (totalOffset > 0) {
				calendar.add(Calendar.DAY_OF_YEAR, 1)
			}

			val dayText = if (totalOffset == 0) {
				LiveUi.getString(R.string.reservation_date_today)
			} else if (totalOffset == 1) {
				LiveUi.getString(R.string.reservation_date_tomorrow)
			} else {
				ViewUtils.formatDate(calendar)
			}

			val dateId = calendar.idKey()
			val slotsForDate = slots?.get(dateId)

			val isSelected = when {
				// The caller's date (an edited reservation's start) marks its own day and becomes
				// the selected date.
				date != null -> ViewUtils.isSameDay(date, calendar).also { if (it) setDate(date) }
				!selectedItem && slotsForDate != null -> {
					selectedItem = true
					setDate(calendar.dup())
					true
				}
				else -> false
			}
			// Days without slots are skipped but still advance totalOffset, so an item's id is its
			// distance from today, not its position in the list.
			if (slotsForDate != null) {
				datePickerItems.add(HorizontalPickerItemImpl(totalOffset.toString(), dayText.toString(), selectable = true, active = isSelected, data = calendar.time))
				addedItems++
			}

			totalOffset++
		}

		// Nothing preselected yet: pick the first later day with free slots
		if (date == null && !selectedItem) {
			// This runs only when the loop selected nothing.
			for (offset in positiveOffset until dayCount) {
				calendar.add(Calendar.DAY_OF_YEAR, 1)
				val dateId = calendar.idKey()
				val slotsForDate = slots?.get(dateId)
				if (slotsForDate != null) {
					val fdate = calendar.dup()
					setDate(fdate)
					// The hint reads day.month., for example "5.3." for 5 March; 1 is added
					// because Calendar months start at 0.
					monthText = "${fdate.get(Calendar.DAY_OF_MONTH)}.${fdate.get(Calendar.MONTH) + 1}."
					break
				}
			}
		}

		// The calendar button is active only when the fallback chose a later date.
		val isButtonSelected = monthText.isNotEmpty()

		val additionalDateHintText = when {
			monthText.isNotEmpty() -> monthText
			else -> null
		}

		// The calendar button is always first, even when no day item was added.
		datePickerItems.add(0, HorizontalPickerItemImpl(
			"clickable_item",
			additionalDateHintText,
			false,
			isButtonSelected,
			R.drawable.ic_calendar
		))
		return datePickerItems
	}

	/**
	 * Builds one item per party size from 1 to the place's limit. selectedIndex is a party size,
	 * not an index: 3 marks the item at index 2, labelled "3". The list is empty without a place
	 * or with a limit of 0.
	 */
	fun buildPeoplePickerItems(selectedIndex: Int?): List<HorizontalPickerItem> {
		val peoplePickerItems = mutableListOf<HorizontalPickerItem>()

		val numberOfPlaces = place?.reservationPeopleLimit ?: 0
		if (numberOfPlaces == 0) return peoplePickerItems

		(0 until numberOfPlaces).forEach {
			val personLabel = (it + 1).toString()
			peoplePickerItems.add(
				HorizontalPickerItemImpl(
					id = personLabel,
					text = personLabel,
					selectable = true,
					active = selectedIndex != null && selectedIndex - 1 == it
				)
			)
		}

		return peoplePickerItems
	}

	companion object
}
