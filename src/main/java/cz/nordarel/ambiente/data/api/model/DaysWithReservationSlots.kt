package cz.nordarel.ambiente.data.api.model

import android.os.Parcel

import java.util.ArrayList
import java.util.Calendar

import kotlinx.parcelize.Parceler
import kotlinx.android.parcel.Parcelize

/**
 * Holds the days kept by the slots deserializer, in JSON order.
 */
@Parcelize
class DaysWithReservationSlots : ArrayList<Calendar>(), android.os.Parcelable {
	// Parcelize writes constructor properties only, so the days go through this parceler
	companion object : Parceler<DaysWithReservationSlots> {
		override fun DaysWithReservationSlots.write(parcel: Parcel, flags: Int) = parcel.writeList(this)
		override fun create(parcel: Parcel) = DaysWithReservationSlots().apply { parcel.readList(this, javaClass.classLoader) }
	}
}
