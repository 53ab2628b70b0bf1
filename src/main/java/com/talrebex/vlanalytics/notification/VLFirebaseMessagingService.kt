/*
 * Receives FCM messages and tokens and passes them on to analytics extensions. onMessageReceived
 * asks NotificationHelper for the message source and hands the message to the Braze, AppsFlyer or
 * CleverTap helper, or to VLNotificationManager's listener for anything else. onNewToken shares
 * each new token with that listener, the shared NotificationManager.firebaseToken field and the
 * AppsFlyer and CleverTap helpers. The companion's sendNotification builds and posts a system
 * notification itself, using a small-icon resource id held in process-wide companion state that
 * setSmallIcon can change beforehand.
 */
package com.talrebex.vlanalytics.notification

import android.app.Application
import android.app.NotificationChannel
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.util.Log
import android.webkit.URLUtil
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.talrebex.vlanalytics.NotificationManager
import com.talrebex.vlanalytics.R
import com.talrebex.vlanalytics.common.Utils
import com.talrebex.vlanalytics.notification.fcm.VLNotificationManager
import com.talrebex.vlanalytics.services.appsflyer.AppsflyerNotificationHelper
import com.talrebex.vlanalytics.services.braze.BrazeNotificationHelper
import com.talrebex.vlanalytics.services.clevertap.ClevertapNotificationHelper
import app.common.util.logException

class VLFirebaseMessagingService : FirebaseMessagingService() {


    companion object {

        /**
         * Holds the id of the last notification posted by sendNotification; each call overwrites
         * it with Utils.getNotificationId() before notify.
         */
        private var NOTIFICATION_ID = 413
        /**
         * Process-wide and shared by every sendNotification call; a change only affects
         * notifications built afterwards.
         */
        private var smallNotificationIconResId: Int = R.drawable.round_circle_notifications

        /**
         * Delegates to setSmallNotificationIconResId, so both setters update the same companion
         * field.
         */
        fun setSmallIcon(icon:Int){
            VLFirebaseMessagingService.setSmallNotificationIconResId(icon)
        }
        fun setSmallNotificationIconResId (resId: Int){
            smallNotificationIconResId = resId
        }
        fun getSmallNotificationIconResId (): Int{
            return smallNotificationIconResId
        }

        /**
         * Builds the tap intent, wraps it in a one-shot PendingIntent, resolves the channel, makes
         * sure the channel exists and posts the notification. Any Exception, including a missing
         * notification payload at the !! on title or body, is caught and printed, so nothing is
         * posted and the caller sees no error.
         */
        fun sendNotification(remoteMessage: RemoteMessage, context: Application) {

            try {
                // If a valid openBrowser URL is passed, open browser intent instead of default activity
                val openBrowserIntentUrl = remoteMessage.data.get("openBrowser")
                // Example: with no openBrowser key and no deeplink key, the else branch yields the
                // app's launch intent, or an empty Intent if there is none, carrying deeplink_uri
                // = "/".
                val intent = if(openBrowserIntentUrl != null && openBrowserIntentUrl.isNotEmpty() && URLUtil.isValidUrl(openBrowserIntentUrl)) {
                    val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(openBrowserIntentUrl))
                    // Ensure the browser intent opens in a new task
                    browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    browserIntent
                } else {
                    val deeplink = remoteMessage.data.get("deeplink") ?: "/"
                    (context.packageManager.getLaunchIntentForPackage(context.packageName) ?: Intent()).apply {
                        putExtra("deeplink_uri", deeplink)
                        // Set FLAG_ACTIVITY_CLEAR_TOP to close other task activities.
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    }
                }

                // Add FLAG_IMMUTABLE to the PendingIntent if SDK is S (12) or later
                val requestCode = System.currentTimeMillis().toInt()
                // requestCode is the millisecond clock cut to its low 32 bits by toInt, so it may
                // be negative; differing request codes keep each PendingIntent separate instead of
                // reusing an earlier one.
                val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)
                } else {
                    PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_ONE_SHOT)
                }

                // A null or empty configured channel id falls back to the string resource, and the
                // channel name below follows the same rule.
                val notificationChannelId = if (NotificationManager.notificationChannelId.isNullOrEmpty())
                    context.getString(R.string.default_notification_channel_id);
                else NotificationManager.notificationChannelId

                val notificationChannelName = if (NotificationManager.notificationChannelName.isNullOrEmpty())
                    context.getString(R.string.default_notification_channel_name);
                else NotificationManager.notificationChannelName

                val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                // The !! cannot throw here, because the branch above yields either a string
                // resource or a value already checked as non-empty.
                val notificationBuilder = NotificationCompat.Builder(context, notificationChannelId!!)
                    .setSmallIcon(getSmallNotificationIconResId())
                    .setContentTitle(remoteMessage.notification!!.title)
                    .setContentText(remoteMessage.notification!!.body)
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent)

                val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as android.app.NotificationManager

                // Channel creation has its own catch, so a failure there still lets the
                // notification be posted below.
                try {
                    // Since android Oreo notification channel is needed.
                    val channel = NotificationChannel(
                        notificationChannelId,
                        notificationChannelName,
                        android.app.NotificationManager.IMPORTANCE_DEFAULT
                    )

                    notificationManager.createNotificationChannel(channel)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // Posts that share an id replace one another, so whether notifications stack
                // depends on the values Utils.getNotificationId() returns.
                NOTIFICATION_ID = Utils.getNotificationId()
                notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build())

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Entry point for receiving a notification.
     * Broadly sets up the environment for most extensions.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {

        super.onMessageReceived(remoteMessage)

        Log.d("VLAnalytics", "Push Received: "+remoteMessage.notification?.body)

        try {

            // Exceptions from classification or from the Braze and AppsFlyer handlers reach the
            // outer catch and are logged through logException; the CleverTap branch catches its
            // own.
            when (NotificationHelper.getNotificationType(remoteMessage)){
                NotificationHelper.NotificationType.BRAZE -> {
                    BrazeNotificationHelper.handleBrazeRemoteMessage(this, remoteMessage)
                }
                NotificationHelper.NotificationType.APPS_FLYER -> {
                    // Only the deep-link key name is passed here; the message itself is not
                    // forwarded.
                    AppsflyerNotificationHelper.addPushNotificationDeepLinkPath("af_push_link")
                }
                NotificationHelper.NotificationType.CLEVER_TAP -> {
                    try{
                        // Handle CleverTap Message
                        ClevertapNotificationHelper.createNotification(getApplicationContext(),remoteMessage)
                        // AppsFlyer starts only after createNotification returns; if that call
                        // throws, the catch skips the start and logs only a warning.
                        AppsflyerNotificationHelper.startAppsflyer(getApplicationContext())

                    }catch (e:Exception){
                        Log.w("VLAnalytics","VLCleverTap extension not found.")
                    }
                }
                // Messages from no known source go only to the registered listener; if none is set
                // they are dropped.
                NotificationHelper.NotificationType.OTHER -> {
                    // send via listener
                    VLNotificationManager.notifyMessage(remoteMessage)
                    return
                }
            }

        } catch (syncError:Exception){
            logException(syncError, StringBuilder("Error parsing FCM message"), "FirebaseMessagingService")
        }

    }


    /**
     * Retrieves the firebase token. This method will be called once a new token is created.
     */
    override fun onNewToken(token:String) {

        // send new token via listener
        VLNotificationManager.notifyToken(token)
        // The field is written after the listener is notified, so a listener that reads
        // NotificationManager.firebaseToken inside its own onNewToken may still see the previous
        // value.
        NotificationManager.firebaseToken = token
        Log.d("VLAnalytics", "FirebaseMessagingService Refreshed token: $token")


        // Both calls share one try, so an exception from the AppsFlyer update skips the CleverTap
        // registration.
        try {
            com.talrebex.vlanalytics.services.appsflyer.AppsflyerNotificationHelper.updateServerUninstallToken(getApplicationContext(),token)
            ClevertapNotificationHelper.pushFcmRegistrationId(getApplicationContext(),token,true)
        }catch (e:Exception){
            Log.w("VLAnalytics","VLExtension missing.")
        }
    }



}
