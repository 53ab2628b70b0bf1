/*
 * Dispatches every received broadcast to one of fourteen handlers, chosen by the mode fixed at
 * construction, and casts target to the type that handler needs. Several handlers turn battery and
 * storage actions into a tracker's boolean state, or post measurement work to a scheduler. Others
 * forward airplane-mode and connectivity changes as handler messages or feed audio capability
 * changes to a watcher. The rest route media buttons and notification actions to a player, or
 * relay app update install states to listeners. The receiver keeps no state of its own; each
 * handler reads the intent and calls into target.
 */
package app.work.constraints

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Handler
import android.view.KeyEvent
import androidx.mediarouter.app.d_2
import api.RemoteService
import app.signals.MediaSessionHost
import appupdate.UpdateStatusListener
import audio.AudioCapabilitiesReader
import audio.AudioCapabilitiesWatcher
import callbacks.CallbackAdapter
import com.google.android.gms.internal.measurement.S3_2
import com.google.android.gms.internal.pal.r1_2
import com.google.android.play.core.install.zza
import com.lansano.otpublishers.headless.cmp.ui.mobile.fragments.b_2
import com.lansano.otpublishers.headless.cmp.ui.tv.fragments.x_2
import config.AppContext2
import connectivity.Constants
import connectivity.SavedStateHolder
import devices.RoutedDevice
import events.BroadcastHost
import handlers.DispatchHandler
import locator.ServiceLocator
import measurement.Attributes
import measurement.RootNode
import media.PlaybackAttributes
import monitor.StateMonitor
import notification.PlayerNotifier
import session.SessionWrapper
import sync.SyncController
import tasks.DeferredAction
import updates.UpdateListenerRegistry
import util.ExecutorHolder
import util.PlayerUtil
import work.WorkLogger
import java.util.HashSet
import java.util.Objects

/**
 * A BroadcastReceiver whose handling of a broadcast is picked by [mode] and applied to [target].
 */
class ConstraintBroadcastReceiver(@JvmField val target: Any?, @JvmField val mode: Int) : BroadcastReceiver() {

    constructor(target: Any?, mode: Int, marker: Boolean) : this(target, mode)

    override fun onReceive(context: Context?, intent: Intent?) {
        when (mode) {
            0 -> {
                val tracker = target as BroadcastTracker
                // Within mode 0 the tracker's own kind picks the set of actions: 0 for charging, 1
                // for battery-not-low, anything else for storage-not-low. Each sets true for the
                // favorable action and false for the opposite one.
                when (tracker.kind) {
                    0 -> {
                        // intent!! throws on a null intent. An intent with a null action logs
                        // nothing and leaves the state unchanged.
                        val action = intent!!.action
                        if (action != null) {
                            WorkLogger.get().log(BatteryChargingTag.TAG, "Received $action")
                            // Two action pairs map to the same two values: power connected and
                            // charging give true, power disconnected and discharging give false.
                            // Any other action is logged but ignored.
                            when (action) {
                                "android.intent.action.ACTION_POWER_DISCONNECTED" -> tracker.setState(false)
                                "android.os.action.DISCHARGING" -> tracker.setState(false)
                                "android.os.action.CHARGING" -> tracker.setState(true)
                                "android.intent.action.ACTION_POWER_CONNECTED" -> tracker.setState(true)
                            }
                        }
                    }
                    1 -> {
                        if (intent!!.action != null) {
                            WorkLogger.get().log(BatteryNotLowTag.TAG, "Received " + intent.action)
                            when (intent.action) {
                                "android.intent.action.BATTERY_LOW" -> tracker.setState(false)
                                "android.intent.action.BATTERY_OKAY" -> tracker.setState(true)
                            }
                        }
                    }
                    else -> {
                        if (intent!!.action != null) {
                            WorkLogger.get().log(StorageNotLowTag.TAG, "Received " + intent.action)
                            when (intent.action) {
                                "android.intent.action.DEVICE_STORAGE_OK" -> tracker.setState(true)
                                "android.intent.action.DEVICE_STORAGE_LOW" -> tracker.setState(false)
                            }
                        }
                    }
                }
                return
            }
            1 -> {
                val service = target as RootNode
                // A null intent, a null action and an unknown action are each only logged as
                // warnings. ensureInitialized is called on each component before it is used.
                if (intent == null) {
                    val logger = service.logger
                    RootNode.ensureInitialized(logger)
                    logger.warn.log("App receiver called with null intent")
                } else {
                    val action = intent.action
                    if (action == null) {
                        val logger = service.logger
                        RootNode.ensureInitialized(logger)
                        logger.warn.log("App receiver called with null action")
                    } else {
                        when (action) {
                            "com.google.android.gms.measurement.TRIGGERS_AVAILABLE" -> {
                                S3_2.a()
                                // Triggers are handled only when the config enables that
                                // attribute; otherwise the broadcast is dropped without logging.
                                if (service.config.isEnabled(null, Attributes.TRIGGERS)) {
                                    val logger = service.logger
                                    RootNode.ensureInitialized(logger)
                                    logger.verbose.log("App receiver notified triggers are available")
                                    val scheduler = service.scheduler
                                    RootNode.ensureInitialized(scheduler)
                                    scheduler.post(DeferredAction(service, 7))
                                }
                            }
                            "com.google.android.gms.measurement.BATCHES_AVAILABLE" -> {
                                val logger = service.logger
                                RootNode.ensureInitialized(logger)
                                logger.verbose.log("[sgtm] App Receiver notified batches are available")
                                val scheduler = service.scheduler
                                RootNode.ensureInitialized(scheduler)
                                // Batches are scheduled with no config check, unlike triggers.
                                scheduler.post(DeferredAction(this, 6))
                            }
                            else -> {
                                val logger = service.logger
                                RootNode.ensureInitialized(logger)
                                logger.warn.log("App receiver called with unknown action")
                            }
                        }
                    }
                }
                return
            }
            2 -> {
                // Only a screen-off broadcast calls dismiss on target; intent!! throws on a null
                // intent.
                if ("android.intent.action.SCREEN_OFF" == intent!!.action) {
                    (target as d_2).dismiss()
                }
                return
            }
            // Modes 3, 4 and 9 and the default branch ignore the intent and context and only call
            // into target.
            3 -> {
                (target as BroadcastHost).handler.handleBroadcast()
                return
            }
            4 -> {
                (target as r1_2).c()
                return
            }
            5 -> {
                (target as ExecutorHolder).executor.execute(x_2(this, context, 5))
                return
            }
            6 -> {
                // A null intent is ignored, and an airplane-mode change without a state extra
                // sends no message.
                if (intent != null) {
                    val action = intent.action
                    val equals = "android.intent.action.AIRPLANE_MODE" == action
                    val holder = target as SavedStateHolder
                    if (equals) {
                        if (intent.hasExtra("state")) {
                            // The boolean state extra becomes arg1 of message code 10: 1 for true,
                            // 0 for false.
                            val booleanExtra = if (intent.getBooleanExtra("state", false)) 1 else 0
                            val handler: Handler = holder.handler as DispatchHandler
                            handler.sendMessage(handler.obtainMessage(10, booleanExtra, 0))
                        }
                    } else if ("android.net.conn.CONNECTIVITY_CHANGE" == action) {
                        val builder = Constants.builder
                        // activeNetworkInfo is null when no network is active; it is sent as the
                        // object of message code 9 either way. context!! throws on a null context.
                        val activeNetworkInfo: NetworkInfo? =
                            (context!!.getSystemService("connectivity") as ConnectivityManager).activeNetworkInfo
                        val handler: Handler = holder.handler as DispatchHandler
                        handler.sendMessage(handler.obtainMessage(9, activeNetworkInfo))
                    }
                }
                return
            }
            7 -> {
                val holder = target as b_2
                val callback = b_2(4, holder, false, null)
                (ServiceLocator.get().create(RemoteService::class.java) as RemoteService)
                    .request(AppContext2.DEFAULT)
                    .subscribe(CallbackAdapter(callback, 20))
                return
            }
            8 -> {
                // isInitialStickyBroadcast is true for the sticky value replayed at registration,
                // so only changes after registration reach the watcher.
                if (!isInitialStickyBroadcast) {
                    val watcher = target as AudioCapabilitiesWatcher
                    watcher.onCapabilitiesChanged(
                        AudioCapabilitiesReader.read(
                            context,
                            intent,
                            watcher.attributes as PlaybackAttributes,
                            watcher.routedDevice as RoutedDevice
                        )
                    )
                }
                return
            }
            9 -> {
                (target as SyncController).onBroadcast()
                return
            }
            10 -> {
                // Objects.equals tolerates a null action. A media-button intent without a KeyEvent
                // extra is ignored.
                if (Objects.equals(intent!!.action, "android.intent.action.MEDIA_BUTTON")) {
                    val keyEvent = intent.getParcelableExtra<KeyEvent>("android.intent.extra.KEY_EVENT")
                    if (keyEvent != null) {
                        (((target as MediaSessionHost).connector.holder as b_2).b as SessionWrapper).impl
                            .dispatchMediaButtonEvent(keyEvent)
                    }
                }
                return
            }
            11 -> {
                val notifier = target as PlayerNotifier
                val player = notifier.player
                // Notification actions are ignored until a player is attached and the notification
                // has started.
                if (player != null && notifier.started) {
                    val instanceId = notifier.instanceId
                    // The INSTANCE_ID extra defaults to the current id, so an intent without it is
                    // accepted. An intent carrying another instance's id is ignored.
                    if (intent!!.getIntExtra("INSTANCE_ID", instanceId) == instanceId) {
                        val action = intent.action
                        if ("androidx.media3.ui.notification.play" == action) {
                            PlayerUtil.handlePlay(player)
                        } else if ("androidx.media3.ui.notification.pause" == action) {
                            PlayerUtil.handlePause(player)
                        } else if ("androidx.media3.ui.notification.prev" == action) {
                            // Each seek or stop is guarded by isCommandAvailable, so a player that
                            // does not offer that command is left untouched.
                            if (player.isCommandAvailable(7)) {
                                player.seekToPrevious()
                            }
                        } else if ("androidx.media3.ui.notification.rewind" == action) {
                            if (player.isCommandAvailable(11)) {
                                player.seekBack()
                            }
                        } else if ("androidx.media3.ui.notification.ffwd" == action) {
                            if (player.isCommandAvailable(12)) {
                                player.seekForward()
                            }
                        } else if ("androidx.media3.ui.notification.next" == action) {
                            if (player.isCommandAvailable(9)) {
                                player.seekToNext()
                            }
                        } else if ("androidx.media3.ui.notification.stop" == action) {
                            // Stopping and clearing items are checked separately, so a player may
                            // be stopped without its items being cleared, or the reverse.
                            if (player.isCommandAvailable(3)) {
                                player.stop()
                            }
                            if (player.isCommandAvailable(20)) {
                                player.clearMediaItems()
                            }
                        } else if ("androidx.media3.ui.notification.dismiss" == action) {
                            // Dismiss stops the notification with true and issues no player
                            // command.
                            notifier.stopNotification(true)
                        }
                    }
                }
                return
            }
            12 -> {
                val registry = target as UpdateListenerRegistry
                // A broadcast naming another package is logged and dropped. context!! and intent!!
                // throw if either is null.
                if (context!!.packageName != intent!!.getStringExtra("package.name")) {
                    registry.logger.log(
                        "ListenerRegistryBroadcastReceiver received broadcast for third party app: %s",
                        intent.getStringExtra("package.name")
                    )
                } else {
                    registry.logger.log("List of extras in received intent:")
                    // extras!! cannot fail on this path: a package name equal to the context's was
                    // read from the extras, so they exist.
                    val iterator = intent.extras!!.keySet().iterator()
                    while (iterator.hasNext()) {
                        val os = arrayOfNulls<Any>(2)
                        val s = iterator.next()
                        os[0] = s
                        val logger = registry.logger
                        os[1] = intent.extras!!.get(s)
                        logger.log("Key: %s; value: %s", *os)
                    }
                    val logger = registry.logger
                    logger.log("List of extras in received intent needed by fromUpdateIntent:")
                    logger.log("Key: %s; value: %s", "install.status", intent.getIntExtra("install.status", 0))
                    logger.log("Key: %s; value: %s", "error.code", intent.getIntExtra("error.code", 0))
                    // Missing extras default to 0, so an intent lacking install.status yields
                    // status 0 and notifies no listener.
                    val installStatus = intent.getIntExtra("install.status", 0)
                    val bytesDownloaded = intent.getLongExtra("bytes.downloaded", 0L)
                    val totalBytes = intent.getLongExtra("total.bytes.to.download", 0L)
                    val errorCode = intent.getIntExtra("error.code", 0)
                    val packageName = intent.getStringExtra("package.name")
                    val installState = zza(packageName, installStatus, bytesDownloaded, totalBytes, errorCode)
                    registry.logger.log("ListenerRegistryBroadcastReceiver.onReceive: %s", installState)
                    // Listeners are copied into a HashSet while the registry lock is held. A
                    // listener that changes the registry during its callback therefore does not
                    // disturb the loop.
                    synchronized(registry) {
                        for (listener: UpdateStatusListener in HashSet(registry.listeners)) {
                            // Status 4 calls onInstalled, 5 calls onFailed and 11 calls
                            // onDownloaded. Any other status is logged above but reaches no
                            // listener.
                            when (installState.a) {
                                4 -> listener.onInstalled.invoke()
                                5 -> listener.onFailed.invoke()
                                11 -> listener.onDownloaded.invoke()
                            }
                        }
                    }
                }
                return
            }
            else -> {
                (target as StateMonitor).refresh()
                return
            }
        }
    }
}
