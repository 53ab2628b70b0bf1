/*
 * Builds a debug screen for the app's notification channels, with a separate top bar that only
 * hands the back tap to its caller. All form state is held by the caller and passed in: the picked
 * ids, the added tags and the three post fields. The screen only reads and writes that state.
 * Picked ids become a tag that goes both to the view model and into localChannels. The platform's
 * channel list is read from NotificationManager and re-read only when localChannels grows or
 * shrinks or Reset is pressed.
 */
package app.notification.settings

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.core.app.NotificationCompat
import app.notification.NotificationTag
import designsystem.icons.Spacing

/** The screen's top bar: back, and the title. */
@Composable
fun projectHeaderTitle(onBack: () -> Unit) {
    // Centers the back icon and the title on one line; onBack is called as given, with no
    // navigation done here.
    Row(verticalAlignment = Alignment.CenterVertically) {
        IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back") }
        Text("Notification channels", style = MaterialTheme.typography.titleMedium)
    }
}

/**
 * The app's notification channels; topics and shows picked as chips are added as channels of one group
 * (and as tags of that push group), a test notification is posted on the first channel, and Reset clears
 * the form and every channel but "Notifications".
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun NotificationChannelContent(
    padding: PaddingValues,
    viewModel: NotificationChannelViewModel,
    postUrl: MutableState<String>,
    postBody: MutableState<String>,
    postTitle: MutableState<String>,
    localChannels: SnapshotStateList<NotificationTag>,
    channelIds: SnapshotStateList<String>,
) {
    val context = LocalContext.current
    // The non-null assertion makes composition throw if the platform returns no
    // NotificationManager.
    val manager = context.getSystemService(NotificationManager::class.java)!!
    // Only the Reset button changes resets, and it is used only as a key for channels below, so
    // each Reset re-reads the list even when localChannels.size ends up the same.
    var resets by remember { mutableIntStateOf(0) }
    // Read again whenever channels were added or cleared here.
    val channels = remember(localChannels.size, resets) { manager.notificationChannels }
    // The padding comes before verticalScroll, so the caller's insets stay outside the scrolling
    // area.
    Column(Modifier.padding(padding).verticalScroll(rememberScrollState())) {
        Text("Topics", style = MaterialTheme.typography.titleSmall)
        // The second argument picks which chip set is shown, 0 for topics here and 1 for shows
        // below; both sets share the one channelIds list.
        FlowRow { NotificationChannelChips(channelIds, 0) }
        Text("Shows", style = MaterialTheme.typography.titleSmall)
        FlowRow { NotificationChannelChips(channelIds, 1) }
        // Enabled only when some id is picked. The tag maps each id to itself inside a one-element
        // set, so ids a and b give {a=a, b=b} under "debug_channels". Adding to localChannels
        // changes its size and so re-reads channels. Clearing channelIds afterwards disables the
        // button until the next pick.
        Button(
            enabled = channelIds.isNotEmpty(),
            onClick = {
                val tag = NotificationTag("debug_channels", setOf(channelIds.associateWith { it }))
                viewModel.addChannelTag(tag)
                localChannels.add(tag)
                channelIds.clear()
            },
        ) { Text("Add channels") }
        Text("Channels", Modifier.padding(top = Spacing.medium), style = MaterialTheme.typography.titleSmall)
        // Shows the list as read at the last key change, so a channel created elsewhere appears
        // only after the next add or Reset.
        channels.forEach { Text("${it.name} (${it.id})", Modifier.padding(vertical = Spacing.xSmall)) }
        // The three fields write straight into the caller's states, which the post button reads
        // when tapped.
        OutlinedTextField(postTitle.value, { postTitle.value = it }, label = { Text("Title") })
        OutlinedTextField(postBody.value, { postBody.value = it }, label = { Text("Body") })
        OutlinedTextField(postUrl.value, { postUrl.value = it }, label = { Text("Link") })
        // Enabled only when a channel exists, since the builder uses channels.first().id.
        // setPackage keeps the link inside this app. The notification id is the title's hash, so
        // posting twice with the title "Test" replaces the first notification rather than adding a
        // second one.
        Button(
            enabled = channels.isNotEmpty(),
            onClick = {
                // The notification opens its link, as a push's deep link does.
                val open = PendingIntent.getActivity(
                    context, 0, Intent(Intent.ACTION_VIEW, Uri.parse(postUrl.value)).setPackage(context.packageName),
                    PendingIntent.FLAG_IMMUTABLE,
                )
                val notification = NotificationCompat.Builder(context, channels.first().id)
                    .setSmallIcon(context.applicationInfo.icon)
                    .setContentTitle(postTitle.value)
                    .setContentText(postBody.value)
                    .setContentIntent(open)
                    .setAutoCancel(true)
                    .build()
                manager.notify(postTitle.value.hashCode(), notification)
            },
        ) { Text("Post notification") }
        // resets is bumped after the clear action has run, so the next composition reads the
        // channel list again.
        Button(onClick = { ClearAllChannelsAction(channelIds, channelIds, viewModel, postTitle, postBody, postUrl); resets++ }) { Text("Reset") }
    }
}
