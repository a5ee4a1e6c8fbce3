package cz.nordarel.ambiente.data.api.model

import android.os.Parcel

import androidx.collection.ArrayMap

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import cz.nordarel.ambiente.core.ViewUtils
import cz.nordarel.ambiente.data.Cache
import cz.nordarel.ambiente.data.api.model.base.BaseResponse

import java.lang.reflect.Type
import java.util.Calendar

import kotlinx.parcelize.Parceler
import kotlinx.android.parcel.Parcelize

// Maps a date string to the list of available reservation times on that day.
@Parcelize
open class AvailableReservationSlots : ArrayMap<String, List<String>>(), android.os.Parcelable,
		Cache, BaseResponse {

	/**
	 * Set at construction and kept through a parcel, so the five-minute expiry counts from
	 * deserialization.
	 */
	private var timestamp = System.currentTimeMillis()

	override fun isCacheValid(): Boolean {
		// cached slots expire after five minutes
		return !ViewUtils.isExpired(timestamp, 300000L)
	}

	override fun isValid(): Boolean {
		return true
	}

	open class SlotsDeserializer : JsonDeserializer<AvailableReservationSlots> {
		override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): AvailableReservationSlots {
			val jsonObject = json.asJsonObject
			val result = AvailableReservationSlots()
			val now = Calendar.getInstance()
			for (it in jsonObject.entrySet()) {
				// Values that are not arrays are skipped.
				if (it.value.isJsonArray) {
					val date = ViewUtils.parseDate(it.key)

					// Past dates are dropped. Today is always kept, even if its times may have
					// passed.
					if (date.after(now) || ViewUtils.isSameDay(date, now)) {
						val item = mutableListOf<String>()
						for (time in it.value.asJsonArray) {
							item.add(time.asString)
						}
						result[it.key] = item
						// Dates are added in JSON entry order, including days with an empty array.
						result.daysWithReservationSlots.add(date)
					}
				}
			}
			return result
		}
	}

	/**
	 * Filled by SlotsDeserializer and kept through a parcel. It is separate from the map entries.
	 */
	val daysWithReservationSlots = DaysWithReservationSlots()

	// Parcelize writes constructor properties only, so the entries, days and timestamp go through
	// this parceler
	companion object : Parceler<AvailableReservationSlots> {
		override fun AvailableReservationSlots.write(parcel: Parcel, flags: Int) {
			parcel.writeMap(this)
			parcel.writeList(daysWithReservationSlots)
			parcel.writeLong(timestamp)
		}

		override fun create(parcel: Parcel) = AvailableReservationSlots().apply {
			parcel.readMap(this, javaClass.classLoader)
			parcel.readList(daysWithReservationSlots, javaClass.classLoader)
			timestamp = parcel.readLong()
		}
	}
}
