package cz.nordarel.ambiente.data.api.model

import java.util.ArrayList
import java.util.Calendar

import kotlinx.android.parcel.Parcelize

/**
 * Holds the days kept by the slots deserializer, in JSON order.
 */
@Parcelize
class DaysWithReservationSlots : ArrayList<Calendar>(), android.os.Parcelable
