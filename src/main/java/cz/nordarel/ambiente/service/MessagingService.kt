/*
 * Turns each incoming push message into a single system notification that opens MainActivity for a
 * reservation. onMessageReceived passes the message to showNotification, which takes the payload
 * values by position as title, text and reservation id. It then builds the notification, registers
 * its channel on Android O and later, and posts it.
 */
package cz.nordarel.ambiente.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.TaskStackBuilder
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import cz.lataupe.ambiente.R
import cz.nordarel.ambiente.ui.main.MainActivity

class MessagingService : FirebaseMessagingService() {

    companion object {
        val TAG: String = MessagingService::class.java.simpleName
        private const val ACTION_SHOW_ACTIONS = "ACTION_SHOW_ACTIONS"

    }

    /**
     * Every notification from this service uses this id, so a newer message replaces the one still
     * shown.
     */
    private val notificationId = 1

    private fun showNotification(message: RemoteMessage?) {
        // A null message or null data ends here without any notification.
        val content = message?.data?.values?.toList() ?: return
        // Indexes 0 to 2 are read below, so at least three values are needed; two or fewer returns
        // silently.
        if (content.size <= 2)
            return

        val title = content[0]
        val text = content[1]
        val idReservation = content[2]
        val channelId = "channel_reservation"

        val builder = NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.mipmap.ic_launcher_foreground)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true)
                .setVibrate(null)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)

        val nm = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist only from API 26 on, and the id must equal the builder's channelId for
        // the notification to be posted into it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelName = "channel_reservation"
            val nChannel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH)
            nChannel.description = "Ambi rezervace"
            nm.createNotificationChannel(nChannel)
        }

        val resultIntent = Intent(this, MainActivity::class.java)
        // The stack is built from MainActivity's declared parents, so Back from the opened screen
        // follows that hierarchy. The extras tell MainActivity it came from a notification and
        // which reservation to show.
        val stackBuilder = TaskStackBuilder.create(this)
        resultIntent.putExtra("key_notification", true)
        resultIntent.putExtra("key_reservation_id", idReservation)
        stackBuilder.addParentStack(MainActivity::class.java)
        stackBuilder.addNextIntent(resultIntent)
        // With a fixed request code and FLAG_UPDATE_CURRENT, the same PendingIntent is reused and
        // its extras are replaced, so a tap carries the latest reservation id.
        val notifyPendingIntent = stackBuilder.getPendingIntent(
                25, PendingIntent.FLAG_UPDATE_CURRENT)
        builder.setContentIntent(notifyPendingIntent)

        nm.notify(notificationId, builder.build())
    }

    override fun onMessageReceived(message: RemoteMessage?) {
        showNotification(message)
    }
}
