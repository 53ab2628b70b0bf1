/*
 * invoke has twelve branches: kinds 0 to 10 and a fallback for any other kind. Each branch casts
 * the untyped fields back to the types it expects, so a field holding the wrong type fails with a
 * ClassCastException only when invoke runs, not at construction. Some branches do side work and
 * return Unit, such as launching a coroutine, tracking analytics or filling a lazy list. Others
 * build and return an object, such as a listener or a disposable. The secondary constructors fix
 * the kind and the field layout for kinds 8, 9 and 10.
 */
package app.ui.dispatch

import android.app.Activity
import android.os.Bundle
import android.webkit.WebView
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.foundation.text.TextFieldCursorKt
import androidx.compose.foundation.text.input.internal.AndroidLegacyPlatformTextInputServiceAdapter
import androidx.compose.foundation.text.input.internal.CursorAnimationState
import androidx.compose.foundation.text.input.internal.LegacyTextInputMethodRequest
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.ImeOptions
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import androidx.media3.exoplayer.ExoPlayer
import app.ui.compose.CaptionsAction
import app.ui.compose.ScreenLambda
import app.ui.compose2.OnboardingTitleSemantics
import app.navigation.NavigationDisposable
import app.navigation.NavigationListener
import app.navigation4.SettingsActionInvoker
import app.navigation4.ScreenDestination
import preview.SleUiStateSuccess
import compose.scene.ActionLambda
import sle.component.SectionComposables
import minotro.components.LazyItemRenderer
import app.signals.EffectKey
import app.shorts.pager.AudioFocusController
import app.callbacks.FullscreenVideoChromeClient
import app.livetv.player.SwitchDisposableEffect
import app.model.video.Video2
import app.media.AnalyticsEvent
import app.media.Param
import app.media.VideoAction
import app.media.AnalyticsBuilder
import app.media.MuteChange
import app.analytics.AnalyticsTracker
import app.navigation.NavController
import app.navigation.NavBackStackEntry
import app.navigation.NavDestination
import app.wrapper.NodeFactory
import app.result.ResultRegistry
import app.contract.ResultContract
import app.launcher.LauncherHolder
import app.player.compose.DisposableResource
import app.player.PlayerLifecycleObserver
import kotlinx.coroutines.launch

import kotlin.jvm.internal.Ref

// Several callbacks share this class; kind selects the one to run and the fields hold its captured values.
class UiLambda(val owner: Any?, val onEvent: Any?, val state: Any?, val scope: Any?, val extra: Any?, val kind: Int) : Function1<Any?, Any?> {
    /**
     * Kind 8 layout: the callback goes to onEvent, the player to state, isVertical to scope and
     * videoIds to extra.
     */
    constructor(owner: LifecycleOwner, player: ExoPlayer, isVertical: MutableState<Boolean>, videoIds: List<String>, onEvent: (Boolean) -> Unit) : this(owner, onEvent, player, isVertical, videoIds, 8)
    /**
     * Passes each argument to the field of the same name, so only the parameter order differs from
     * the primary constructor; onEvent and state must be functions here.
     */
    constructor(owner: Any?, scope: Any?, extra: Any?, onEvent: Function1<*, *>, state: Function1<*, *>, kind: Int) : this(owner, onEvent, state, scope, extra, kind)
    /**
     * Kind 9 layout: the controller goes to owner, the tracker to state, screenName to scope and
     * the video to extra.
     */
    constructor(onEvent: (Boolean) -> Unit, owner: AudioFocusController, tracker: AnalyticsTracker, screenName: String, video: Video2) : this(owner, onEvent, tracker, screenName, video, 9)
    /**
     * Kind 10 layout: the NodeFactory goes to scope and the past-events state to extra, the
     * reverse of their parameter order.
     */
    constructor(owner: SleUiStateSuccess, action: NodeFactory, onEvent: Function1<*, *>, showMoreState: MutableState<Boolean>, pastEventsState: MutableState<List<Video2>>) : this(owner, onEvent, showMoreState, action, pastEventsState, 10)

    /**
     * l is an empty list, used as the empty prefix of analytics parameter lists and as the empty
     * entry list in the fallback branch.
     */
    override fun invoke(p1: Any?): Any? { val l = emptyList<Nothing>(); when (this.kind) { 0 -> {
    val it = p1 as String
        val appOsAppServiceManager = extra as SettingsActionInvoker
        val scopeUpdater = ScopeUpdater(appOsAppServiceManager, 0)
        val appViewModel = owner as AppViewModel
        val onShowWebView = onEvent as Function1<Any?, Any?>
        val onShowCustomTab = state as Function1<Any?, Any?>
        val onAuthSuccess = scope as NodeFactory
        // The work runs in the view model's viewModelScope, so it is cancelled when the view model
        // is cleared; invoke returns Unit at once without waiting for it.
        appViewModel.viewModelScope.launch(block = ResolveByNameContinuation(appViewModel, scopeUpdater, onShowWebView, onShowCustomTab, onAuthSuccess, it, null)); return Unit };1 -> {
    val key = owner
        val destinations = onEvent as Set<NavDestination>
        val entries = state as Set<NavBackStackEntry>
        val controllerState = scope as State<NavController?>
        // Builds a NavigationListener from the captured sets and states; p1 is not used.
        return NavigationListener(key, destinations, entries, controllerState, extra as State<MutableList<NavBackStackEntry>>)};2 -> {
    val bulletScope = p1 as AnnotatedString.Builder.BulletScope
        val bookmarks = onEvent as String
        val builder = owner as AnnotatedString.Builder
        // The four bullets are added in call order, so they appear as bookmarks, subscriptions,
        // playlists and then playback speed.
        with(builder) { bulletScope.withBulletListItem(block = OnboardingTitleSemantics(bookmarks, 19)) }
        val subscriptions = state as String
        with(builder) { bulletScope.withBulletListItem(block = OnboardingTitleSemantics(subscriptions, 20)) }
        val playlists = scope as String
        with(builder) { bulletScope.withBulletListItem(block = OnboardingTitleSemantics(playlists, 21)) }
        val playbackSpeed = extra as String
        with(builder) { bulletScope.withBulletListItem(block = OnboardingTitleSemantics(playbackSpeed, 22)) }; return Unit };3 -> { val index = p1 as Int
    val destinations = owner as EffectKey<*>
        // The destination at index p1 must be a ScreenDestination, or the cast fails.
        val tab = destinations.get(index) as ScreenDestination
        return run {
            // Only ordinals 0 to 4 have a page name; any higher ordinal throws. For example,
            // ordinal 2 gives the name shorts.
            val pageName = when (tab.ordinal) {
                0 -> "home"
                1 -> "watch"
                2 -> "shorts"
                3 -> "listen"
                4 -> "settings"
                else -> throw NoWhenBranchMatchedException()
            }
            val analyticsTracker = scope as AnalyticsTracker
            // The event is tracked before either callback runs. Because l is empty, the parameter
            // list holds exactly the page name and the element type.
            analyticsTracker.track(AnalyticsEvent(AnalyticsBuilder(), l + listOf(Param("page name", pageName), Param("element_type", "navigation_bar"))))
            // When the chosen tab equals the one held in extra, the tab goes to onEvent; otherwise
            // it goes to state.
            if (tab == extra) {
                (onEvent as Function1<Any?, Any?>)(tab)
            } else {
                (state as Function1<Any?, Any?>)(tab)
            }
            Unit
        }};4 -> {
    val webView = onEvent as WebView
        val activity = owner as Activity?
        val mutableState = state as MutableState<Boolean>
        // Without an activity, no chrome client is set and the fullscreen flag is left as it is.
        // With one, the first callback sets the flag to true and the second sets it to false.
        if (activity != null) {
            webView.setWebChromeClient(
                FullscreenVideoChromeClient(
                    activity,
                    { mutableState.value = true },
                    { mutableState.value = false }
                )
            )
        }
        // The bundle may be null; it is passed unchanged to the NavigationDisposable, which is the
        // value returned.
        val bundle = scope as Bundle?
        return NavigationDisposable(webView, bundle, mutableState, extra as MutableState<String?>, 2)};5 -> {
    val contentDrawScope = p1 as ContentDrawScope
        val textFieldValue = state as TextFieldValue
        val legacyTextField = scope as LegacyTextFieldState
        // Passes the captured values, with the draw scope taken from p1, to a and returns its
        // result.
        return TextFieldCursorKt.a(owner as CursorAnimationState, onEvent as OffsetMapping, textFieldValue, legacyTextField, extra as Brush, contentDrawScope)};6 -> {
    val legacyPlatformTextInputMethodRequest = p1 as LegacyTextInputMethodRequest
        val androidLegacyPlatformTextInputServiceAdapter = scope as AndroidLegacyPlatformTextInputServiceAdapter
        val imeOptions = extra as ImeOptions
        val commandCallback = onEvent as Function1<Any?, Any?>
        // Passes the captured values, with the request taken from p1, to a and returns its result.
        return AndroidLegacyPlatformTextInputServiceAdapter.a(owner as TextFieldValue, androidLegacyPlatformTextInputServiceAdapter, imeOptions, commandCallback, state as Function1<Any?, Any?>, legacyPlatformTextInputMethodRequest)};7 -> {
    val onResultState = extra as State<*>
        val contract = scope as ResultContract<Any?, Any?>
        val registry = onEvent as ResultRegistry
        // Registers the contract under the string key in state. The result callback reads
        // onResultState.value when each result arrives, so it calls whatever function the state
        // holds at that moment, not the one present at registration.
        val launcher = registry.register(state as String, contract) { result -> (onResultState.value as (Any?) -> Unit)(result) }
        val holder = owner as LauncherHolder
        // The launcher is stored in the holder before the DisposableResource that wraps the holder
        // is returned.
        holder.launcher = launcher
        return DisposableResource(holder, 3)};8 -> {
    val videoIds = extra as List<String>
        val callback = onEvent as Function1<Boolean, Unit>
        val player = state as ExoPlayer
        val isVertical = scope as MutableState<Boolean>
        val observer = PlayerLifecycleObserver(player, isVertical, videoIds, callback, 2)
        val lifecycleOwner = owner as LifecycleOwner
        // The observer is attached here, and both the owner and the observer are passed to the
        // returned effect.
        lifecycleOwner.lifecycle.addObserver(observer)
        return SwitchDisposableEffect(lifecycleOwner, observer, 16)};9 -> {
    val muted = p1 as Boolean
        (onEvent as Function1<Boolean, Unit>)(muted)
        val audioFocusController = owner as AudioFocusController
        // Mute sets the volume to 0 and unmute sets it to 1; for example, p1 true gives volume 0f.
        audioFocusController.exoPlayer.setVolume(if (muted) 0f else 1f)
        val event = VideoAction(MuteChange(muted), (extra as Video2).id)
        val tracker = state as AnalyticsTracker
        // The event carries an empty search term and the page name captured in scope.
        tracker.track(AnalyticsEvent(event, l + listOf(Param("search_term", "")) + listOf(Param("page name", scope as String))))
        return Unit };10 -> { val lazyListScope = p1 as LazyListScope
        val uiState = owner as SleUiStateSuccess
        // These two items are added on every call, before any content for the selected tab.
        lazyListScope.item(null, null, composableLambdaInstance(-666965977, true, ScreenLambda(uiState, scope as NodeFactory, 22)))
        lazyListScope.item(null, null, composableLambdaInstance(563049182, true, ScreenLambda(uiState, onEvent as Function1<Any?, Any?>, 23)))
        val ordinal = uiState.selectedTab.ordinal
        val detail = uiState.details
        // Ordinal 1 builds the sectioned list, ordinal 0 adds a single item, and any other ordinal
        // throws.
        if (ordinal == 1) {
            val showMoreState = state as MutableState<Boolean>
            // The show-more flag and past events are each read once here, so this call uses the
            // values they hold at this moment.
            val value = showMoreState.value
            val liveVideos = detail.liveVideos
            val pastEventsState = extra as MutableState<List<Video2>>
            val pastEvents = pastEventsState.value
            val sectionContentScope = ActionLambda(uiState, pastEventsState, showMoreState, 26)
            lazyListScope.item(null, null, SectionComposables.sectionHeader)
            // The body, footer and live video rows are added only when live videos exist. The
            // header, empty and loading items, and the past-event rows, are added in every case.
            if (!liveVideos.isEmpty()) {
                lazyListScope.item(null, null, SectionComposables.sectionBody)
                lazyListScope.item(null, null, SectionComposables.sectionFooter)
                lazyListScope.items(liveVideos.size, null, ScreenContentUpdate(liveVideos, 19), (composableLambdaInstance(802480018, true, LazyItemRenderer(liveVideos, 9))) as Function4<LazyItemScope, Int, Composer, Int, Unit>)
            }
            lazyListScope.item(null, null, SectionComposables.sectionEmpty)
            lazyListScope.item(null, null, SectionComposables.sectionLoading)
            // Adds one row per past event, with keys from ScreenContentUpdate and row content
            // rendered by LazyItemRenderer over the same list.
            lazyListScope.items(pastEvents.size, null, ScreenContentUpdate(pastEvents, 20), (composableLambdaInstance(802480018, true, LazyItemRenderer(pastEvents, 10))) as Function4<LazyItemScope, Int, Composer, Int, Unit>)
            // The CaptionsAction item goes at the end of the list, and only while the show-more
            // flag is true.
            if (value) {
                lazyListScope.item(null, null, composableLambdaInstance(-613711303, true, CaptionsAction(sectionContentScope, 16)))
            }
        } else {
            if (ordinal != 0) {
                throw NoWhenBranchMatchedException()
            }
            lazyListScope.item(null, null, composableLambdaInstance(-1770149227, true, CaptionsAction(detail, 17)))
        }; return Unit };else -> {
    val navBackStackEntry = p1 as NavBackStackEntry
        (owner as Ref.BooleanRef).element = true
        val entries = onEvent as ArrayList<NavBackStackEntry>
        val indexOf = entries.indexOf(navBackStackEntry)
        if (indexOf != -1) {
            val intRef = state as Ref.IntRef
            // Takes the entries from the saved position up to and including this one. For example,
            // with intRef at 0 and the entry at index 2, entries 0 to 2 are taken and intRef
            // becomes 3. intRef must not pass indexOf + 1, or subList throws. The sublist is a
            // view backed by entries.
            val subList = entries.subList(intRef.element, indexOf + 1)
            intRef.element = indexOf + 1
            (scope as NavController).navigate(navBackStackEntry.destination, extra as Bundle?, navBackStackEntry, subList)
        } else {
            (scope as NavController).navigate(navBackStackEntry.destination, extra as Bundle?, navBackStackEntry, l)
        }; return Unit }
        }
    }
}
