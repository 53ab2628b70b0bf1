package app.notification.settings

import app.airship.AirshipManager
import android.app.NotificationManager
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import channel.ChannelTagEditor
import channel.ChannelTagGroupEditor
import channel.TagGroupMutation
import com.urbanairship.UALog
import com.urbanairship.UAirship
import contact.ContactMessages
import contact.ContactOperation
import privacy.PrivacyChecks
import java.util.Collections

fun ClearAllChannelsAction(
    selectedTopics: SnapshotStateList<String>,
    selectedShows: SnapshotStateList<String>,
    host: NotificationChannelViewModel,
    tagText: MutableState<String>,
    attributeText: MutableState<String>,
    aliasText: MutableState<String>
) {
    // UI state is reset before the try block, so the form clears even if the later channel calls
    // throw.
    selectedTopics.clear()
    selectedShows.clear()
    tagText.value = ""
    attributeText.value = ""
    aliasText.value = ""

    val channelManager = host.notificationManager.airshipManager
    try {
        val manager = channelManager.context.getSystemService("notification") as NotificationManager
        val airship = UAirship.f()
        // Every channel except the default "Notifications" one loses its group tag and is deleted
        manager.notificationChannels
            .filter { channel -> channel.name != "Notifications" }
            .forEach { channel ->
                channel.group?.let {
                    // The channel group id is used as the tag group and the channel id as the tag
                    // to remove.
                    val editor = ChannelTagGroupEditor(airship.h, 0)
                    editor.removeTags(it, Collections.singleton(channel.id))
                    editor.applyMutations(TagGroupMutation.collapse(editor.mutations))
                }
                manager.deleteNotificationChannel(channel.id)
            }
        // Drops any pending additions and queues every current tag for removal, leaving the
        // channel with no tags.
        val tagEditor = ChannelTagEditor(airship.h)
        val tags = airship.h.tags
        tagEditor.tagsToAdd.removeAll(tags)
        tagEditor.tagsToRemove.addAll(tags)
        tagEditor.apply()
        // Groups are deleted only after the channels filtered above have been removed.
        manager.notificationChannelGroups.forEach { group ->
            manager.deleteNotificationChannelGroup(group.id)
        }
        val contact = airship.p
        // The contact reset is queued only when the privacy check passes; otherwise the call just
        // logs.
        if (!PrivacyChecks.isEnabled(contact.privacyManager)) {
            UALog.d(null, ContactMessages.featureDisabled)
        } else {
            contact.operations.enqueue(ContactOperation.reset)
        }
    } catch (th: Throwable) {
        AirshipManager.logError("airship clearAllChannelTagAndAttributes", th)
    }
}
