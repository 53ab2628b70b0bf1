/*
 * Builds a PushNotificationManager over a real AirshipManager under Robolectric and checks two
 * paths. A deep link given to Airship's listener comes out as a Deeplink on the manager's state
 * flow. A NotificationTag becomes a notification channel group with one channel per topic.
 */
package app.events

import android.app.Application
import android.app.NotificationManager
import androidx.test.core.app.ApplicationProvider
import analytics.AnalyticsTracker
import app.airship.AirshipManager
import app.flow3.PreferenceStore
import app.notification.Deeplink
import app.notification.NotificationTag
import config.AppConfig
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PushNotificationManagerTest {

    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val manager = PushNotificationManager(
        AirshipManager(context, AnalyticsTracker(emptyList(), AppConfig(context, 7)), PreferenceStore(context))
    )

    @Test
    fun aNotificationDeepLinkReachesTheAppStateThroughTheAirshipListener() {
        // As EltevioApplication hands Airship's deep links on.
        manager.airshipManager.deepLinkListener = manager::onDeepLink
        manager.airshipManager.deepLinkListener!!("eltevio://watch")
        // Waits for the first non-null state and fails with a timeout if none is emitted within 5
        // seconds.
        val event = runBlocking { withTimeout(5_000) { manager.state.first { it != null } } }
        assertEquals(Deeplink("eltevio://watch"), event)
    }

    @Test
    fun chosenTopicsBecomeChannelsOfTheirGroup() {
        // Each map gives a channel id and its display name, as the assertions read them: id
        // "sports", name "Sports". The tag's own name becomes the group id.
        manager.addChannelTag(NotificationTag("topics", setOf(mapOf("politics" to "Politics"), mapOf("sports" to "Sports"))))
        val notifications = context.getSystemService(NotificationManager::class.java)!!
        assertEquals(listOf("topics"), notifications.notificationChannelGroups.map { it.id })
        assertEquals("topics", notifications.getNotificationChannel("politics").group)
        assertEquals("Sports", notifications.getNotificationChannel("sports").name.toString())
    }
}
