/*
 * Resets the notification settings screen and removes the device's notification setup. It first
 * empties the selected topic and show lists and the tag, attribute and alias fields. It then
 * deletes notification channels and channel groups, removes Airship tags and resets the Airship
 * contact. The UI state is cleared before the try block, so it is emptied even when a platform or
 * Airship call fails; any throwable from those calls is logged and swallowed.
 */
package app.notification.settings

import app.airship.AirshipManager
import android.app.NotificationManager
import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.urbanairship.UAirship
import java.util.Collections

fun ClearAllChannelsAction(
    selectedTopics: SnapshotStateList<String>,
    selectedShows: SnapshotStateList<String>,
    host: NotificationChannelViewModel,
    tagText: MutableState<String>,
    attributeText: MutableState<String>,
    aliasText: MutableState<String>
) {
    selectedTopics.clear()
    selectedShows.clear()
    tagText.value = ""
    attributeText.value = ""
    aliasText.value = ""

    val channelManager = host.notificationManager.airshipManager
    try {
        val manager = channelManager.context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val airship = UAirship.shared()
        // Every channel except the default "Notifications" one loses its group tag and is deleted
        manager.notificationChannels
            .filter { channel -> channel.name != "Notifications" }
            .forEach { channel ->
                channel.group?.let {
                    // The channel's group id serves as the tag group, and the channel id is the
                    // single tag removed from it.
                    airship.channel.editTagGroups().removeTags(it, Collections.singleton(channel.id)).apply()
                }
                manager.deleteNotificationChannel(channel.id)
            }
        // Every current tag is removed, leaving the channel with no tags.
        val tags = airship.channel.tags
        airship.channel.editTags().removeTags(tags).apply()
        // Groups are deleted only after the loop above has removed the channels.
        manager.notificationChannelGroups.forEach { group ->
            manager.deleteNotificationChannelGroup(group.id)
        }
        // Contact reset comes last, after all channel and tag edits have been applied.
        airship.contact.reset()
    } catch (th: Throwable) {
        AirshipManager.logError("airship clearAllChannelTagAndAttributes", th)
    }
}
