package de.peltetro.lookup.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import de.peltetro.lookup.R

/** Sets up what the app's services need before they run: the notification channels they post to. */
object ServiceInitializer {

    /** Channel of the running downloads ([DownloadService]). */
    const val DOWNLOADS_CHANNEL_ID = "downloads"

    /** Channel of the messages pushed by the back end ([FcmService]). */
    const val MESSAGES_CHANNEL_ID = "messages"

    fun initialize(context: Context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val notificationManager = context.getSystemService(NotificationManager::class.java) ?: return
        notificationManager.createNotificationChannel(
            NotificationChannel(
                DOWNLOADS_CHANNEL_ID,
                context.getString(R.string.downloads),
                NotificationManager.IMPORTANCE_LOW,
            )
        )
        notificationManager.createNotificationChannel(
            NotificationChannel(
                MESSAGES_CHANNEL_ID,
                context.getString(R.string.app_name),
                NotificationManager.IMPORTANCE_DEFAULT,
            )
        )
    }
}
