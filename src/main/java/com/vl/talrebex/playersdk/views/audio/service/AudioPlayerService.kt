/*
 * Runs audio playback as a Media3 session service: on creation it registers a headset-plug
 * receiver and obtains the player, session and notification manager from AudioPlayerManager, then
 * hands that one session to every controller that connects. Each start command marks the service
 * running, starts the notification unless the intent asks to stop the foreground service or
 * reports the app in background, and applies a play or pause request carried in a headset extra.
 * onDestroy tears down the session, notification and foreground state, then unregisters the
 * receiver. The companion flag isServiceRunning is shared state, set true on create and start and
 * false on stop.
 */
package com.vl.talrebex.playersdk.views.audio.service


import android.app.Notification
import android.content.Intent
import android.content.IntentFilter

import androidx.media3.exoplayer.ExoPlayer

import com.vl.talrebex.playersdk.views.audio.AudioPlayerManager
import com.vl.talrebex.playersdk.views.audio.broadcast_receiver.HeadsetBroadcastReceiver
import com.vl.talrebex.playersdk.views.audio.notification.AudioPlayerNotificationManager

import androidx.media3.session.MediaSessionService
import androidx.media3.session.MediaSession.ControllerInfo
import androidx.media3.session.MediaSession

import androidx.media3.ui.PlayerNotificationManager.NotificationListener

class AudioPlayerService : MediaSessionService(), NotificationListener {

    private lateinit var mediaSession: MediaSession
    private lateinit var exoPlayer: ExoPlayer
    private lateinit var notificationManager: AudioPlayerNotificationManager

    private val headsetReceiver = HeadsetBroadcastReceiver()

    companion object {
        // Lives in the companion, so it is shared across instances: true after onCreate or
        // onStartCommand, false once stopService runs.
        var isServiceRunning = false
    }

    /**
     * Called from onDestroy, after onCreate has set the lateinit fields; the session is released
     * before the notification is stopped.
     */
    private fun stopService() {
        mediaSession.release()
        notificationManager.stopNotification()
        stopForeground(true)
        stopSelf()
        isServiceRunning = false
    }

    override fun onCreate() {
        super.onCreate()

        // Register receiver for headset events
        val filter = IntentFilter(Intent.ACTION_HEADSET_PLUG)
        filter.addAction(Intent.ACTION_HEADSET_PLUG)
        registerReceiver(headsetReceiver, filter)

        exoPlayer = AudioPlayerManager.getExoplayerInstance(this)
        mediaSession = AudioPlayerManager.getMediaSession(this)
        notificationManager = AudioPlayerManager.getNotificationManager(this, this)
        isServiceRunning = true
    }

    /**
     * Every controller receives the same session whatever its controllerInfo.
     */
    override fun onGetSession(controllerInfo: ControllerInfo): MediaSession = mediaSession

    override fun onNotificationPosted(notificationId: Int, notification: Notification, ongoing: Boolean) {
    }

    override fun onNotificationCancelled(notificationId: Int, dismissedByUser: Boolean) {
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        isServiceRunning = true

        // No notification for stop and background requests
        if (intent?.action != "com.vl.talrebex.playersdk.views.audio.stop_foreground_service" && intent?.action != "com.vl.talrebex.playersdk.views.audio.app_in_background") {
            notificationManager.startNotification(mediaSession, this)
        }
        // An extra value other than the play or pause strings is ignored.
        if (intent != null && intent.hasExtra("com.vl.talrebex.playersdk.views.audio.headset_action_name")) {
            when (intent.getStringExtra("com.vl.talrebex.playersdk.views.audio.headset_action_name")) {
                "com.vl.talrebex.playersdk.views.audio.play" -> exoPlayer.play()
                "com.vl.talrebex.playersdk.views.audio.pause" -> exoPlayer.pause()
            }
        }
        super.onStartCommand(intent, flags, startId)
        // After the system kills the service, START_STICKY has it recreated with a null intent; a
        // null action matches neither string, so the notification starts again.
        return START_STICKY
    }

    override fun onDestroy() {
        stopService()  // Just call the service stop directly here
        unregisterReceiver(headsetReceiver)  // Unregister headset receiver
        super.onDestroy()
    }
}
