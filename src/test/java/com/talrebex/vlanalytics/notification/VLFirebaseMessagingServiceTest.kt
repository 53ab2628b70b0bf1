/*
 * Feeds RemoteMessages straight into VLFirebaseMessagingService under Robolectric and reads back
 * what the NotificationManager shadow recorded. Each message comes from message(), which fixes the
 * title and body and adds the test's data pairs. A "deeplink" pair decides where the
 * notification's content intent leads. An "af_push_link" pair marks a message the service must not
 * display. Tests that expect a notification call launchMain first, so the app's main screen is up
 * when the message arrives.
 */
package com.talrebex.vlanalytics.notification

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.os.Looper
import androidx.core.os.bundleOf
import androidx.test.core.app.ApplicationProvider
import com.eltevio.android.start.StartApplication
import com.eltevio.android.start.launchMain
import com.google.firebase.messaging.RemoteMessage
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class VLFirebaseMessagingServiceTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * A getter, so each read returns every notification posted so far rather than a list taken
     * when the test was built.
     */
    private val notifications get() = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications

    /** A message that Firebase hands the VL messaging service while the app runs is shown as a notification that opens its deep link. */
    @Test
    fun aMessageIsShownAsANotification() {
        launchMain()
        Robolectric.setupService(VLFirebaseMessagingService::class.java).onMessageReceived(message("deeplink" to "eltevio://tab/watch"))
        val shown = notifications.single()
        assertEquals("Breaking", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("Markets close higher", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        // The deep link reaches the opening intent as the string extra deeplink_uri.
        assertEquals("eltevio://tab/watch", shadowOf(shown.contentIntent).savedIntent.getStringExtra("deeplink_uri"))
    }

    /** Each notification opens the app at its own message's deep link. */
    @Test
    fun eachNotificationOpensTheAppAtItsOwnDeepLink() {
        launchMain()
        val service = Robolectric.setupService(VLFirebaseMessagingService::class.java)
        service.onMessageReceived(message("deeplink" to "eltevio://tab/watch"))
        // Idles the main looper for one second of its clock, so work queued by the first message
        // runs before the second message arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        service.onMessageReceived(message("deeplink" to "eltevio://tab/listen"))
        val opened = notifications.map { shadowOf(it.contentIntent).savedIntent }
        // Compared as sets: both links must be present whatever order the notifications are listed
        // in.
        assertEquals(setOf("eltevio://tab/watch", "eltevio://tab/listen"), opened.map { it.getStringExtra("deeplink_uri") }.toSet())
        // resolveActivity must find a target for every saved intent, so each notification can
        // actually open an activity.
        opened.forEach { assertNotNull(context.packageManager.resolveActivity(it, 0)) }
    }

    /** A message for another push SDK (AppsFlyer's link) is left to it: nothing is shown. */
    @Test
    fun anAppsFlyerMessageIsNotShown() {
        Robolectric.setupService(VLFirebaseMessagingService::class.java).onMessageReceived(message("af_push_link" to "eltevio://tab/watch"))
        assertTrue(notifications.isEmpty())
    }

    /**
     * Every message shares the same title and body, so the tests tell notifications apart only by
     * their data pairs.
     */
    private fun message(vararg data: Pair<String, String>) =
        RemoteMessage(bundleOf("gcm.n.e" to "1", "gcm.n.title" to "Breaking", "gcm.n.body" to "Markets close higher", *data))
}
