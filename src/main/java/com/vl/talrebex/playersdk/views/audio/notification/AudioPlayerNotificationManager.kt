/*
 * Creates the low-importance notification channel and a media3 PlayerNotificationManager when
 * constructed. The channel must exist before the notification is posted. startNotification
 * attaches the media session token and the player, which makes the notification appear and follow
 * playback. stopNotification detaches the player to remove it. Tapping the notification opens the
 * app's launch activity through the adapter.
 */
package com.vl.talrebex.playersdk.views.audio.notification

const val NOTIFICATION_CHANNEL_NAME :String = "com.vl.talrebex.playersdk.views.audio.notification.channel_"
const val NOTIFICATION_CHANNEL_ID :String = "com.vl.talrebex.playersdk.views.audio.notification.channel_id_"
/**
 * Every notification from this manager is posted and updated under this one ID.
 */
const val NOTIFICATION_ID : Int = 12

/**
 * The media notification of the audio service, built on media3's PlayerNotificationManager for
 * the shared audio player.
 */
@androidx.media3.common.util.UnstableApi
class AudioPlayerNotificationManager(
    private val context: android.content.Context,
    private val player: androidx.media3.common.Player,
    notificationListener: androidx.media3.ui.PlayerNotificationManager.NotificationListener
) {
    private val notificationManager: androidx.media3.ui.PlayerNotificationManager

    init {
        androidx.core.app.NotificationManagerCompat.from(context).createNotificationChannel(
            androidx.core.app.NotificationChannelCompat.Builder(
                NOTIFICATION_CHANNEL_ID, androidx.core.app.NotificationManagerCompat.IMPORTANCE_LOW
            ).setName(NOTIFICATION_CHANNEL_NAME).build()
        )
        // This is null when the package has no launcher activity; the adapter then gets no content
        // intent, so tapping does nothing.
        val launchIntent = context.packageManager.getLaunchIntentForPackage(context.packageName)
        val contentIntent = launchIntent?.let {
            // Request code 0 with FLAG_IMMUTABLE gives one fixed intent that other apps cannot
            // change.
            android.app.PendingIntent.getActivity(context, 0, it, android.app.PendingIntent.FLAG_IMMUTABLE)
        }
        notificationManager = androidx.media3.ui.PlayerNotificationManager.Builder(context, NOTIFICATION_ID, NOTIFICATION_CHANNEL_ID)
            .setMediaDescriptionAdapter(AudioPlayerNotificationAdapter(context, contentIntent))
            .setNotificationListener(notificationListener)
            .build()
    }

    fun startNotification(mediaSession: androidx.media3.session.MediaSession, service: android.app.Service) {
        // The token is set before the player, so the notification built when the player is
        // attached already carries the session.
        notificationManager.setMediaSessionToken(mediaSession.platformToken)
        notificationManager.setPlayer(player)
    }

    fun stopNotification() {
        // Passing null to setPlayer makes PlayerNotificationManager cancel the notification.
        notificationManager.setPlayer(null)
    }
}
