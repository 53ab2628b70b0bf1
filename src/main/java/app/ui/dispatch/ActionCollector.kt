/*
 * Reacts to each value from a flow in one of twenty ways, chosen by the integer kind given at
 * construction. Each branch casts target and value to the types it expects, so a mismatched pair
 * throws ClassCastException at the first emission. Any kind outside 0 to 19 appends the value to
 * target as an ArrayList. Some branches change state in place, some launch coroutines and return
 * at once, and some call target directly. No state is kept between emissions beyond the two
 * constructor fields.
 */
package app.ui.dispatch

import android.app.Activity
import android.net.Uri
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import app.audio.AudioViewModel
import app.audio.LoadedAudioState
import app.callbacks.SharedCallbacks
import app.cast.ChromecastSessionListener
import app.collections.KeySetBuilder
import app.etp.EtpModel
import app.events.EventMapper
import app.features.FeatureListener
import app.features.MapViewModel
import app.hero.HeroCarouselViewModel
import app.listing.ListViewModel
import app.listingstate.ListContent
import app.listingstate.LoadedListState
import app.location.LocationFeature
import app.location.LocationPages
import app.minibar.MinibarController2
import app.minibarui.PlaybackActions
import app.network.InternalNetworkSwitcher
import app.playback.PlayDownload
import app.playback.PlayStream
import app.playback.PlaybackRequest
import app.playerevents.PendingEvent
import app.playerevents.PlayerEventEmitter
import app.pusher.ActiveState
import app.pusher.PusherEventDispatcher
import app.remotedata.RemoteDataEntry
import app.session.SessionEnded
import app.session.SessionEvent
import app.session.SessionMessage
import app.session.SessionPaused
import app.session.SessionResumed
import app.session.SessionStarted
import app.time.TimeProvider
import app.timing.runWithDelay
import app.toggle.ToggleAction
import app.tracking.ContentTracker
import app.tracking.RefreshReason
import app.tracking.TrackingConfig
import app.videogrid.VideoGridViewModel
import com.urbanairship.UALog
import com.urbanairship.permission.PermissionsActivity
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Flow collector shared by several screens; [kind] selects what is done with
 * each collected value and [target] is the object it is applied to.
 */
class ActionCollector(
    val target: Any,
    val kind: Int,
) : FlowCollector<Any?> {

    /**
     * Casts are unchecked, so the caller must pair each kind with a matching target and value
     * type.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val query = value as String
                val viewModel = target as AppViewModel
                // The query is handled in a launched coroutine, so emit returns without waiting
                // for onQueryChanged to finish.
                viewModel.viewModelScope.launch { viewModel.onQueryChanged(query) }
            }
            1 -> (target as EventMapper).emit(value)
            2 -> {
                val page = (value as Number).toInt()
                // With three location pages, page 5 becomes 2 and page -1 becomes 0. The pager
                // scrolls only when the value was out of range. If LocationPages.all were empty,
                // the range 0..-1 would make coerceIn throw IllegalArgumentException.
                val clamped = page.coerceIn(0, LocationPages.all.size - 1)
                if (page != clamped) {
                    (target as PagerState).scrollToPage(clamped)
                }
            }
            3 -> {
                val (first, second, third) = value as Triple<Boolean, Boolean, Boolean>
                val uiState = (target as LocationFeature).uiState
                // The three flags replace the old ones in a new copy. This read and write is not
                // atomic, so a concurrent writer's change can be lost.
                uiState.value = uiState.value.copy(
                    primaryFlag = first,
                    secondaryFlag = second,
                    tertiaryFlag = third,
                )
            }
            // Here target must be a PlayerEventEmitter, not the Activity itself.
            4 -> onActivity(value as Activity)
            5 -> (target as () -> Unit).invoke()
            6 -> {
                // Keys are added in list order, so an empty list builds a set with nothing added.
                val builder = KeySetBuilder(3)
                for (entry in value as List<RemoteDataEntry>) {
                    builder.add(entry.key)
                }
                val keys = builder.build()
                // A failure in process is logged and not rethrown, so the flow keeps being
                // collected after a bad batch.
                try {
                    (target as HeroCarouselViewModel).process(keys)
                } catch (e: Exception) {
                    UALog.e(e, "Failed to process remote data")
                }
            }
            7 -> {
                // The emitted value is ignored. Each emission only stores the current time, which
                // gives readers of the state a new value.
                val now = TimeProvider.system.now()
                (target as MutableState<Any?>).value = now
            }
            8 -> {
                val (first, second) = value as Pair<Boolean, Boolean>
                (target as ListViewModel).state.update { current ->
                    if (current is LoadedListState) {
                        // Only a loaded list has its flags replaced. For any other state the
                        // emission is dropped, not kept for later.
                        current.copy(content = ListContent(current.content.items, first, second))
                    } else {
                        current
                    }
                }
            }
            9 -> {
                val flag = value as Boolean
                // The toggle for the model and flag runs only after the 200 ms delay, not at
                // emission time.
                runWithDelay(
                    200L,
                    SharedCallbacks(15),
                    SharedCallbacks(16),
                    ToggleAction(target as EtpModel, flag, 0),
                )
            }
            // Only true hides the minibar, after resetting it. False does nothing.
            10 -> if (value as Boolean) {
                val minibar = target as MinibarController2
                minibar.reset()
                minibar.uiState.update { it.copy(isVisible = false) }
            }
            // Only message events are forwarded. The start, end, pause and resume events are
            // explicitly ignored.
            11 -> when (val event = value as SessionEvent) {
                is SessionMessage -> (target as ChromecastSessionListener).messages.post(event.payload)
                is SessionStarted, is SessionEnded, is SessionPaused, is SessionResumed -> Unit
            }
            12 -> {
                val viewModel = target as VideoGridViewModel
                // The last request is loaded again. Nothing happens if no request has been made
                // yet.
                val request = viewModel.lastRequest
                if (request != null) {
                    viewModel.load(request)
                }
            }
            13 -> {
                val (first, second) = value as Pair<Boolean, Boolean>
                (target as AudioViewModel).state.update { current ->
                    if (current is LoadedAudioState) {
                        current.copy(
                            content = current.content.copy(primaryFlag = first, secondaryFlag = second),
                        )
                    } else {
                        current
                    }
                }
            }
            // The emitted value is ignored, and every emission navigates with the same argument.
            14 -> (target as FeatureListener).navigator.navigate(2)
            15 -> (target as MapViewModel).navigate(2)
            16 -> {
                val dispatcher = target as PusherEventDispatcher
                // Activation happens only outside ActiveState, so repeated emissions while active
                // do not activate again.
                if (dispatcher.state.current() !is ActiveState) {
                    dispatcher.activate(true)
                }
            }
            17 -> {
                val request = value as PlaybackRequest
                val actions = target as PlaybackActions
                when (request) {
                    is PlayStream -> {
                        val player = actions.player
                        val stream = request.stream
                        // The artwork URI is set only when the stream has an artwork URL.
                        val mediaItem = MediaItem.Builder()
                            .setUri(stream.url)
                            .setMediaMetadata(
                                MediaMetadata.Builder()
                                    .setTitle(stream.title)
                                    .setArtist(stream.subtitle)
                                    .apply { stream.artworkUrl?.let { setArtworkUri(Uri.parse(it)) } }
                                    .build(),
                            )
                            .setMediaId(stream.id)
                            .build()
                        val minibar = player.minibar
                        val callback = MediaItemCallback(mediaItem, minibar, 24)
                        val mediaController = minibar.mediaController
                        // With a connected controller the item is handed over at once. Otherwise a
                        // coroutine in the minibar scope waits for the controller, and emit does
                        // not wait for it.
                        if (mediaController != null) {
                            callback.invoke(mediaController)
                        } else {
                            minibar.scope.launch { callback.invoke(minibar.awaitMediaController()) }
                        }
                    }
                    is PlayDownload -> {
                        val player = actions.player
                        val download = request.download
                        val downloadPlayer = player.minibar.downloadPlayer
                        // Playback is launched in the download player's own scope, so emit returns
                        // before it starts.
                        downloadPlayer.scope.launch { downloadPlayer.play(download) }
                    }
                }
            }
            18 -> {
                val uiState = value as app.minibarui.MinibarUiState
                val switcher = target as InternalNetworkSwitcher
                // The title is posted, while the playing flag is written directly to its value.
                switcher.titles.post(uiState.title)
                switcher.playing.value = uiState.isPlaying
            }
            19 -> {
                val config = value as TrackingConfig
                val tracker = target as ContentTracker
                // The new config is stored before refresh is called with that config's profile id.
                tracker.config = config
                tracker.refresh(config.profile.id, RefreshReason.GENERAL)
            }
            else -> (target as ArrayList<Any?>).add(value)
        }
    }

    /** Hands every pending event to the emitter, except while the permissions screen is shown. */
    suspend fun onActivity(activity: Activity) {
        // The class must match exactly, so subclasses of PermissionsActivity still get the events.
        if (activity.javaClass == PermissionsActivity::class.java) {
            return
        }
        val emitter = target as PlayerEventEmitter
        // Events are dispatched one by one in the order pendingEvents returns them.
        for (event in emitter.pendingEvents() as Iterable<PendingEvent>) {
            emitter.dispatch(event)
        }
    }
}
