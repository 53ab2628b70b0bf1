/*
 * Bundles many small Compose callbacks into one Function1. An integer kind, fixed at construction,
 * picks the branch, and receiver and extra hold the two values that branch captured. Each call
 * casts its argument and the captured values to the types its branch expects, runs one side effect
 * and returns Unit, null, or an object for the caller to keep. Branches cover player listening and
 * seeking, lazy rail items, accessibility text, selection and focus, navigation options,
 * purchases, lifecycle observers and result delivery. They share no state beyond what the captured
 * objects hold.
 */
package app.config4

import app.livetv.player.EffectDisposer
import app.livetv.player.PlayerViewModel

import app.navigation.back.GraphStep

import app.actions.Action
import app.dispatch.HandlerDispatcher
import app.helpers.Helpers
import app.nav.Destination
import app.nav.DestinationGraph
import app.nav.NavOptionsSpec
import app.nav.NavigationController
import app.navhost.HostBinding
import app.navhost.NoOpDisposal
import app.offers.Offer
import app.playback.VideoPlayer
import app.shorts.pager.PlaybackStateListener
import app.prefs.MutablePrefs
import app.rails.RailSection
import app.railui.RailItemContent
import app.results.CallbackResult
import app.sections.SectionsState
import app.selection.SelectionState
import app.video.VideoItem

import android.app.Activity
import android.content.Context
import android.content.res.Resources

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.unit.Density
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope

import com.google.android.gms.tasks.Task
import com.talrebex.vlauthentication.presentation.callback.GoogleLoginCallback
import com.talrebex.vlauthentication.presentation.services.google.GoogleComposeLoginKt

import app.model.SmallRailUiModel

import app.signals.ResumeTask

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import billing.PurchaseLaunch
import billing.PurchaseUiState
import billing.PurchaseViewModel

import app.compose.screens.ResultSink
import app.compose.screens.ResultSinkImpl

/**
 * A kind paired with the wrong receiver or extra types fails with a ClassCastException at the
 * first cast, so the three constructor values must be chosen together.
 */
class ComposeCallbacks(
    val receiver: Any?,
    val extra: Any?,
    val kind: Int
) : Function1<Any?, Any?> {

    /**
     * Returns null for kind 0, an EffectDisposer for kinds 1, 6 and 15, a NoOpDisposal for kind
     * 16, the login call's result for kind 11, and Unit for every other kind.
     */
    override fun invoke(p: Any?): Any? {
        val unit = Unit
        val playerRef = extra
        val screenObj = receiver
        when (kind) {
            0 -> {
                val delegate = p as MutablePrefs
                val ds = screenObj as PreferenceStore
                val key = PreferenceStore.VALUE_KEY
                val pathStr = playerRef as String
                // The string is stored under PreferenceStore.VALUE_KEY before applyValue runs, so
                // applyValue sees prefs that already contain it.
                delegate.put(key, pathStr)
                ds.applyValue(delegate, pathStr)
                return null
            }
            1 -> {
                val rail = playerRef as MutableState<*>?
                var sr = screenObj as VideoPlayer
                var listener = PlaybackStateListener(sr, rail)
                sr.addListener(listener)
                // Reporting the current state right after registering makes the listener act on
                // the player's present state instead of waiting for the next change event.
                listener.onPlaybackStateChanged(sr.playbackState())
                return EffectDisposer(sr, listener, 14)
            }
            2 -> {
                val position = p as Long
                val selected = screenObj as VideoPlayer
                selected.seekTo(position)
                val onPositionChange = playerRef as Action
                // The action runs only after seekTo has been issued, and p must be a Long
                // position.
                onPositionChange.invoke()
                return unit
            }
            3 -> {
                val listener = p as LazyListScope
                val itemsList = (screenObj as RailSection).items
                // Adds one item per rail entry with a null key, so items are identified by
                // position. The third argument gives each entry itself as its content type, and
                // every row renders through RailItemContent with the same list and action.
                listener.items(itemsList.size, null, { index ->
                    itemsList[index]
                }, ComposableLambdaKt.composableLambdaInstance(
                    802480018,
                    true,
                    RailItemContent(itemsList, playerRef as Action, 2)
                ))
                return unit
            }
            4 -> {
                val smallRail = screenObj as Function1<Any?, Any?>
                // p is ignored here, and the captured model is passed on unchanged.
                smallRail.invoke(playerRef as SmallRailUiModel)
                return unit
            }
            5 -> {
                var semantics = p as SemanticsPropertyReceiver
                var data = screenObj as VideoItem
                var details = data.metadata
                val duration = details.duration
                var videoTitle = data.title
                // With no usable duration the description is just the title, or an empty string
                // when the title is null.
                if (duration.isNullOrBlank()) {
                    semantics.contentDescription = if (videoTitle != null) videoTitle else ""
                    return unit
                }
                val resources = playerRef as Resources
                val result = runCatching {
                    val tokens = Helpers.durationText(duration).split(":")
                    var nums = tokens.map { it.toInt() }
                    var size = nums.size
                    // Pads the parsed parts to three values. For example "1:05" gives [1, 5] and
                    // then [0, 1, 5], while four or more parts fall back to all zeros.
                    val parts = if (size == 1) {
                        listOf(0, 0, nums[0])
                    } else if (size == 2) {
                        listOf(0, nums[0], nums[1])
                    } else if (size == 3) {
                        nums
                    } else {
                        listOf(0, 0, 0)
                    }
                    Helpers.formatDuration(parts[0], parts[1], parts[2], resources)
                }.getOrDefault("")
                var format = String.format("play video, %s %s", result, videoTitle ?: "")
                semantics.contentDescription = format
                return unit
            }
            6 -> {
                val uiState = playerRef as State<*>
                val s = screenObj as PlayerViewModel
                return EffectDisposer(s, uiState, 17)
            }
            7 -> {
                val rowWidths = p as Int
                val scope = screenObj as Function1<Any?, Any?>
                val sectionsState = playerRef as SectionsState
                // p is used as an index into the section items, and the item found there is passed
                // to the captured function.
                val item = sectionsState.items[rowWidths]
                scope.invoke(item)
                return unit
            }
            8 -> {
                val fontScaleValue = (playerRef as Density).fontScale
                val layoutDirection = screenObj as Function1<Any?, Any?>
                layoutDirection.invoke(fontScaleValue)
                return unit
            }
            9 -> {
                val selected = p as Boolean
                val selection = screenObj as SelectionState
                val selectedKeys = selection.selectedKeys
                // A missing key counts as unselected, so the map is written only when the
                // requested state differs from the stored one.
                if (selected != (selectedKeys.get(playerRef) == true)) {
                    if (selected) {
                        if (!selection.multiSelect) {
                            // In single-select mode, selecting a key empties the map first. For
                            // example, {A=true} plus selecting B leaves {B=true}. Deselecting
                            // stores false instead of removing the key.
                            selectedKeys.clear()
                        }
                    }
                    selectedKeys.put(playerRef, selected)
                }
                return unit
            }
            10 -> {
                val props = p as FocusProperties
                // down is always replaced, while up is written only when a requester was captured,
                // so a null leaves any earlier up value in place.
                props.down = screenObj as FocusRequester
                val requester = playerRef as FocusRequester?
                if (requester != null) {
                    props.up = requester
                }
                return unit
            }
            11 -> {
                val callback = playerRef as GoogleLoginCallback
                val pendingIntent = p as Task<*>
                return GoogleComposeLoginKt.a(screenObj as Context, callback, pendingIntent)
            }
            12 -> {
                val build = p as NavOptionsSpec
                val o = build.anim
                // Animations are zeroed for every destination, including those that are not
                // graphs.
                o.enterAnim = 0
                o.exitAnim = 0
                val destination = screenObj as Destination
                if (destination is DestinationGraph) {
                    val controller = playerRef as NavigationController
                    // Leave the options unchanged when the current destination's parent is in this graph's hierarchy.
                    for (a in Helpers.hierarchy(destination)) {
                        val current = controller.state.currentDestination()
                        if (a as Destination == (if (current != null) current.parent else null)) {
                            return unit
                        }
                    }
                    // generateSequence stops when GraphStep returns null, so last() is the final
                    // destination reached by stepping from the controller's root graph, and its id
                    // becomes the pop target.
                    build.popUpTarget = (generateSequence(controller.state.graph(), GraphStep(21))
                        .last() as Destination)
                        .identity.id
                    build.popInclusive = false
                    build.popInclusive = false
                    // The pop target itself stays on the back stack, and saved state is kept.
                    build.keepState = true
                }
                return unit
            }
            13 -> {
                val state = p as Offer
                val vm = screenObj as PurchaseViewModel
                val context = playerRef as Activity
                var purchaseState = vm.uiState.value as PurchaseUiState
                // A new purchase coroutine starts only when the current UI state is not in
                // progress. It runs in viewModelScope, so it is tied to the view model's lifetime.
                if (!purchaseState.inProgress) {
                    vm.viewModelScope.launch(block = PurchaseLaunch(vm, context, state, null))
                }
                return unit
            }
            14 -> {
                val throwable = p as Throwable
                (screenObj as HandlerDispatcher).handler.removeCallbacks(playerRef as ResumeTask)
                return unit
            }
            15 -> {
                var scope = p as DisposableEffectScope
                return EffectDisposer(screenObj as State<*>, playerRef as HostBinding, 19)
            }
            16 -> {
                var scope = p as DisposableEffectScope
                val z2 = screenObj as NavigationController
                val owner = playerRef as LifecycleOwner
                // Swapping owners removes the shared observer from the old owner before adding it
                // to the new one, so it is never registered with both. Passing the same owner
                // again does nothing.
                if (owner != z2.state.lifecycleOwner) {
                    val n = z2.state.lifecycleOwner
                    val r = z2.state.lifecycleObserver
                    if (n != null) {
                        n.lifecycle?.removeObserver(r)
                    }
                    z2.state.lifecycleOwner = owner
                    owner.lifecycle.addObserver(r)
                }
                return NoOpDisposal()
            }
            else -> {
                // Reached for kind 17 and above as well as for negative kinds. The job is
                // cancelled before the result is emitted, and the sink must be a ResultSinkImpl or
                // the cast throws.
                val savedState = p as CallbackResult
                (screenObj as Job).cancel(null)
                ((playerRef as ResultSink) as ResultSinkImpl).emit(savedState)
                return unit
            }
        }
    }
}
