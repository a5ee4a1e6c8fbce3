/*
 * Maps each reservation status string from the API to an icon and a notification subject string.
 * CANCELLED carries 0 in place of both resource ids.
 */
package cz.nordarel.ambiente.core

import cz.lataupe.ambiente.R

enum class ReservationStatus(val apiString: String, val iconRes: Int, val stringRes: Int) {
    SUCCESS("confirmed", R.drawable.ic_success, R.string.notification_subject_confirm),
    PENDING("pending", R.drawable.ic_pending, R.string.notification_subject_pending),
    REJECTED("rejected", R.drawable.ic_error, R.string.notification_subject_reject),
    CANCELLED("cancelled", 0, 0);
}
