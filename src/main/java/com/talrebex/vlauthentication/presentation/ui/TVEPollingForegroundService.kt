/*
 * Polls VLAuthentication for the user's profile, using a code and requester id from the start
 * intent, while running as a foreground service with an ongoing notification. onStartCommand
 * records the start time and posts the notification, then launches a main-thread loop that polls
 * every five seconds. A login success posts CloseCustomTab with the token and stops the service,
 * as does the five-minute limit. The polling job is the shared state that onStartCommand,
 * stopServiceSafely and onDestroy cancel.
 */
package com.talrebex.vlauthentication.presentation.ui

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.util.Log
import androidx.core.app.NotificationCompat
import android.content.pm.ServiceInfo
import com.talrebex.vlauthentication.R
import com.talrebex.vlauthentication.VLAuthentication
import com.talrebex.vlauthentication.util.EventBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class TVEPollingForegroundService : Service() {

    companion object {
        const val EXTRA_CODE = "extra_code"
        const val EXTRA_REQUESTER_ID = "extra_requester_id"
        private const val POLLING_INTERVAL_MS = 5 * 1000L
        private const val NOTIFICATION_ID = 1001
        private const val POLLING_TIMEOUT_MS = 5 * 60 * 1000L
    }

    var coroutineScope = CoroutineScope(Dispatchers.Main)

    /**
     * Set on every start command, so a new start restarts the five-minute window.
     */
    private var startTime = 0L



    private var pollingJob: Job? = null

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        // A missing code becomes an empty string and is still polled with, while the requester id
        // stays nullable.
        val code = intent?.getStringExtra(EXTRA_CODE) ?: ""
        val requesterId = intent?.getStringExtra(EXTRA_REQUESTER_ID)

        startTime = System.currentTimeMillis()

        // ---- Start notification (required for foreground service)
        val notification = buildNotification()
        // From API 34 startForeground is given the data sync service type; earlier versions use
        // the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            startForeground(
                NOTIFICATION_ID,
                notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
            )
        } else {
            startForeground(NOTIFICATION_ID, notification)
        }

        startPolling(code, requesterId)

        super.onStartCommand(intent, flags, startId)
        // Not sticky, so polling does not resume unless a new start command arrives.
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        try {
            pollingJob?.cancel()
            stopForeground(STOP_FOREGROUND_REMOVE)
        } catch (exp : Exception) {}
        super.onDestroy()
    }

    // ---- Polling Coroutine ----
    private fun startPolling(code: String, requesterId: String?) {
        // A repeated start cancels the earlier loop, so at most one polling job is live.
        pollingJob?.cancel()

        pollingJob = coroutineScope.launch(Dispatchers.Main) {
            while (isActive) {
                try {

                    val elapsed = System.currentTimeMillis() - startTime
                    // Example: with a 5 s interval and a 300000 ms limit, a pass beginning just
                    // after 300 s stops the service, after about 60 requests.
                    if (elapsed > POLLING_TIMEOUT_MS) {
                        stopServiceSafely()
                        break
                    }

                    // Only the login success and error callbacks act: success forwards the token
                    // and ends the service, while an error closes the tab with no token but leaves
                    // polling running.
                    VLAuthentication.getUserProfileWithCode(
                        code = code,
                        mvpd = requesterId.toString(),
                        showAdobeV2WebView = { },
                        onPreAuthSuccess = { },
                        onTveLoginSuccess = { isSuccess, signInToken ->
                            EventBus.postSync(
                                EventBus.AppEvent.CloseCustomTab(isSuccess, signInToken)
                            )
                            stopServiceSafely()
                            Log.d("VLAuthentication", "Login success CLOSE_CUSTOM_TAB Event fired")
                        },
                        onPreAuthError = {},
                        onErrorMessage = { throwable ->
                            Log.e("VLAuthentication", "Profile Polling error $throwable")
                            EventBus.postSync(EventBus.AppEvent.CloseCustomTab(false, null))
                        },
                    )

                    delay(POLLING_INTERVAL_MS)
                } catch (e: Exception) {
                    // Catch exceptions to prevent crash, then wait before the next attempt
                    if (!isActive) break
                    // A failed pass waits one interval before retrying; the check above exits once
                    // the job is cancelled.
                    delay(POLLING_INTERVAL_MS)
                }
            }
        }
    }

    // ---- Safe stop service ----
    private fun stopServiceSafely() {
        try {
            // When called from inside the loop, cancelling marks the job, so the following break
            // ends it.
            pollingJob?.cancel()
            stopForeground(Service.STOP_FOREGROUND_REMOVE)
            stopSelf()
        } catch (e: Exception) {
            // Catch exception if any
        }
    }

    // ---- Build Notification ----
    private fun buildNotification(): Notification {
        // The channel is recreated on each start; an existing channel with this id keeps its
        // settings.
        val channelId = "tve_polling_channel"
        val channelName = "TVE Polling"

        val channel = NotificationChannel(
            channelId,
            channelName,
            NotificationManager.IMPORTANCE_LOW
        )
        val notificationManager = getSystemService(NotificationManager::class.java)
        notificationManager?.createNotificationChannel(channel)

        return NotificationCompat.Builder(this, channelId)
            .setContentTitle("TVE Authentication")
            .setContentText("Checking TV Provider login…")
            .setSmallIcon(R.drawable.ic_launcher_foreground)
            .setOngoing(true)
            .build()
    }
}
