/*
 * Connects Airship push callbacks to a coroutine-backed state and manages notification channels.
 * Its own scope runs on the default dispatcher under a SupervisorJob, so one failed launch does
 * not cancel the scope or later launches. Each callback launches a coroutine that hands the
 * manager and the event to an emitter object, FlagEventEmitter, ObjectEventEmitter or
 * StringEventEmitter, whose emit runs there. The state starts as null and is exposed read-only as
 * `state`. Channel setup creates Android notification channels and then tags the Airship channel.
 */
package app.events;

import app.airship.AirshipManager;
import app.notification.NotificationAction;
import app.notification.NotificationMessage;
import app.notification.NotificationTag;

import com.urbanairship.UAirship;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlin.coroutines.EmptyCoroutineContext;

public final class PushNotificationManager {
    public final AirshipManager airshipManager;
    public final CoroutineScope scope;
    public final MutableStateFlow stateFlow;
    public final StateFlow state;

    public PushNotificationManager(AirshipManager airshipManager) {
        this.airshipManager = airshipManager;
        this.scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault().plus(SupervisorKt.SupervisorJob(null)));
        this.stateFlow = StateFlowKt.MutableStateFlow(null);
        // asStateFlow gives readers a view that cannot be written, so only code holding stateFlow
        // can change the value.
        this.state = FlowKt.asStateFlow(this.stateFlow);
    }

    public final void setUserNotificationsEnabled(boolean z) {
        // Does nothing at all until Airship has taken off.
        if (UAirship.isFlying()) {
            UAirship.shared().getPushManager().setUserNotificationsEnabled(z);
        }
    }

    // Airship's listeners (set on the AirshipManager at app start) hand each event on as one state.
    public final void onPushReceived(NotificationMessage message, boolean isPosted) {
        // launch returns at once and the emission happens later on a pool thread. Two events fired
        // close together are therefore not guaranteed to be emitted in call order.
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> new FlagEventEmitter(this, message, isPosted).emit(c));
    }

    public final void onNotificationOpened(NotificationAction action) {
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> new ObjectEventEmitter(this, action).emit(c));
    }

    public final void onDeepLink(String deeplink) {
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> new StringEventEmitter(this, deeplink).emit(c));
    }

    // The reverse of the settings' "clear all channels": tag.id is the channel group and Airship tag
    // group; each entry of each map is one channel (id to name) created in that group, whose id is
    // added as a tag to that group.
    public final void addChannelTag(NotificationTag tag) {
        try {
            // "notification" is the system service name for NotificationManager.
            android.app.NotificationManager manager = (android.app.NotificationManager) airshipManager.getContext().getSystemService("notification");
            // The same id is passed as both parts of the pair for the channel group.
            airshipManager.createCustomChannelGroups(new kotlin.Pair<>(tag.getId(), tag.getId()));
            // A set is used so that a channel id repeated across the maps is added as a tag only
            // once.
            java.util.Set<String> ids = new java.util.HashSet<>();
            for (java.util.Map<String, String> channels : tag.getTags()) {
                for (java.util.Map.Entry<String, String> channel : channels.entrySet()) {
                    // Every channel gets default importance. If the same id is created again,
                    // Android updates that channel rather than adding a second one.
                    android.app.NotificationChannel notificationChannel = new android.app.NotificationChannel(channel.getKey(), channel.getValue(), android.app.NotificationManager.IMPORTANCE_DEFAULT);
                    notificationChannel.setGroup(tag.getId());
                    manager.createNotificationChannel(notificationChannel);
                    ids.add(channel.getKey());
                }
            }
            // The channels are created even when Airship is not flying; only the tagging step is
            // skipped then.
            if (UAirship.isFlying()) {
                UAirship.shared().getChannel().editTagGroups().addTags(tag.getId(), ids).apply();
            }
        } catch (Throwable th) {
            AirshipManager.logError("airship addChannelTag", th);
        }
    }
}
