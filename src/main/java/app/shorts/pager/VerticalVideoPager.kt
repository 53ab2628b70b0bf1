/*
 * Shows a vertical video feed on a Compose pager that is either a finite list or a near-endless
 * loop over the items. One AudioFocusController and its player are shared by every page, and
 * launched effects keep that player in step with the pager: they sync the playlist when the item
 * count changes, advance it when the logical index changes, reset the playing flag on each page
 * change and track a swipe-up past the last page. VideoSwipeDetector reports swipes through its
 * own snapshot collector. sendVideoEvent builds an event id and attribute map and passes them to
 * IterateEvents when a fragment manager is present.
 */
package app.shorts.pager

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.pager.PagerDefaults
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import android.app.Activity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.analytics.LocalAnalyticsTracker
import app.data.IterateEvents
import app.util.findFragmentManager
import compose3.LocalConfig
import app.model.video.Video
import app.shorts2.FunctionDelegateWrapper
import com.iteratehq.iterate.model.StringToAnyMap
import kotlinx.coroutines.CoroutineScope

@Composable
fun VerticalVideoPager(
    modifier: Modifier,
    items: List<Video>,
    muted: Boolean,
    onMuteStateChanged: (Boolean) -> Unit,
    showCC: Boolean,
    onCCStateChanged: (Boolean) -> Unit,
    initialPage: Int,
    repeat: Boolean,
    onVideoEnded: () -> Unit,
    pagerState: PagerState?,
    autoPlay: Boolean,
    onVideoStarted: () -> Unit,
    onPageChange: () -> Unit,
    onPageStarted: () -> Unit,
    onPageScrolled: () -> Unit,
    onPageSettled: (Long) -> Unit,
    onScrollStateChanged: FunctionDelegateWrapper,
    onVideoStart: (Video) -> Unit,
    onAdEvent: () -> Unit
) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val analyticsHandler = LocalAnalyticsTracker.current
    val analyticEvent = "shorts"
    val appBridge = (LocalConfig.LOCAL.current as Activity).findFragmentManager()
    val coroutineScope = rememberCoroutineScope()

    val pagerState = pagerState ?: rememberPagerState(
        initialPage = if (repeat) {
            // Start near the middle so a looping pager can be scrolled both ways
            val mid = Integer.MAX_VALUE / 2
            // mid is 1073741823; with 10 items mid % 10 is 3, so the base page is 1073741820, a
            // multiple of 10, and base + initialPage maps back to initialPage through page %
            // items.size.
            mid - (mid % items.size) + initialPage
        } else {
            // Clamps an out-of-range start, for example 12 with 5 items becomes 4.
            initialPage.coerceIn(0, items.lastIndex)
        },
        pageCount = { if (repeat) Integer.MAX_VALUE else items.size }
    )

    // Remembered without keys, so it keeps the URLs of the first composition; later item changes
    // reach it only through PlaylistSyncCoroutine.
    val audioFocusController = remember { AudioFocusController(context, items.map { it.streamingUrl }) }
    val exoPlayer = remember { audioFocusController.player }

    val prefetchStartIndex = remember { mutableIntStateOf(pagerState.settledPage) }
    val isPlaying = remember { mutableStateOf(false) }
    // Turns the raw pager page into an index into items, for example raw page 1073741823 with 10
    // items gives 3; derivedStateOf makes readers update only when that index changes.
    val Cardset2 = remember(items, repeat) {
        derivedStateOf {
            if (repeat) pagerState.currentPage % items.size else pagerState.currentPage
        }
    }
    // Starts at -1, and the resume handler replays only once this is zero or more; the value is
    // handed to PlaylistAdvanceCoroutine.
    val onVideoEndedCallback = remember { mutableStateOf(-1) }

    DisposableEffect(Unit) {
        onDispose { audioFocusController.release() }
    }

    // The player pauses while the screen is paused and plays again when it resumes.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_PAUSE) exoPlayer.pause()
            if (event == Lifecycle.Event.ON_RESUME && onVideoEndedCallback.value >= 0) exoPlayer.play()
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    // Keyed on the count alone, so a new list with the same size does not restart the sync.
    LaunchedEffect(items.size) {
        PlaylistSyncCoroutine(audioFocusController, items, null).invokeSuspend(Unit)
    }

    // Reading the value during composition makes the next effect restart each time the logical
    // index changes.
    val CardsetKey = Cardset2.value
    LaunchedEffect(CardsetKey) {
        PlaylistAdvanceCoroutine(
            items,
            audioFocusController,
            onScrollStateChanged,
            Cardset2,
            muted,
            onVideoStart,
            prefetchStartIndex,
            onVideoEndedCallback,
            null
        ).invokeSuspend(Unit)
    }

    LaunchedEffect(pagerState.currentPage) {
        ResetFlagCoroutine(isPlaying, null).invokeSuspend(Unit)
    }

    VideoSwipeDetector(
        pagerState = pagerState,
        itemCount = items.size,
        repeat = repeat,
        onVideoSwiped = onAdEvent
    )

    val finalModifier = modifier
        .fillMaxSize()
        .then(Modifier.systemBarsPadding())

    // Reports the end of the feed only when autoplay is on, the pager does not loop and nothing is
    // playing.
    val dummy: () -> Unit = {
        if (autoPlay && !repeat && !isPlaying.value) {
            onVideoEnded()
        }
    }

    val onDrag: (Float) -> Unit = remember { {} }
    // PagerStateObserver is launched once per pagerState, so it reads the lambda through this
    // state to always call the latest one with current autoPlay and repeat values.
    val currentDense = rememberUpdatedState(dummy)

    val swipeUpTriggered = remember { mutableStateOf(false) }
    // swipeUpTriggered is shared by this connection, PagerStateObserver, which clears it after
    // firing, and PagerLastPageCoroutine.
    val overscrollConnection = remember(pagerState) {
        PagerOverscrollConnection(pagerState, swipeUpTriggered, onDrag)
    }

    LaunchedEffect(pagerState) {
        PagerStateObserver(
            pagerState = pagerState,
            swipeUpTriggered = swipeUpTriggered,
            onSwipeUpState = currentDense
        )
    }

    LaunchedEffect(pagerState.settledPage) {
        PagerLastPageCoroutine(pagerState, swipeUpTriggered, null).invokeSuspend(Unit)
    }

    val flingBehavior = PagerDefaults.flingBehavior(state = pagerState)
    val finalModifier2 = finalModifier.nestedScroll(overscrollConnection)

        // Looping pages reuse the same URLs, so they are keyed by raw page to keep keys unique; a
        // finite list is keyed by streamingUrl, so its URLs must not repeat.
        VerticalPager(
            state = pagerState,
            modifier = finalModifier2,
            flingBehavior = flingBehavior,
            key = { page -> if (repeat) page else items[page].streamingUrl },
        ) { page ->
            VerticalPagerContent(
                items,
                repeat,
                exoPlayer,
                audioFocusController,
                appBridge,
                coroutineScope,
                onVideoStarted,
                onPageChange,
                muted,
                onMuteStateChanged,
                analyticsHandler,
                analyticEvent,
                showCC,
                onCCStateChanged,
                onPageStarted,
                onPageScrolled,
                onPageSettled,
                prefetchStartIndex,
                isPlaying
            ).invoke(this, page)
    }
}

@Composable
fun VideoSwipeDetector(
    pagerState: PagerState,
    itemCount: Int,
    repeat: Boolean,
    onVideoSwiped: () -> Unit
) {
    // Keeps its own index, separate from the pager's prefetch index, reduced modulo itemCount when
    // looping.
    val prefetchStartIndex =
        remember { mutableIntStateOf(if (repeat) (pagerState.settledPage % itemCount) else pagerState.settledPage) }
    LaunchedEffect(pagerState) {
        PagerSnapshotCollector(
            pagerState,
            itemCount,
            repeat,
            prefetchStartIndex,
            onVideoSwiped
        ).invoke(this)
    }
}

/**
 * With entry "feed", text "42" and action "u", the id becomes "feed:u-42" and the map holds id 42,
 * type vertical-video and url u; without action the id is entry alone and no url is set; without a
 * fragment manager nothing is sent.
 */
fun sendVideoEvent(fmanager: FragmentManager?, coroutineScope: CoroutineScope, entry: String?, text: String?, action: String?) {
    val normalize = action
    val HistoryOp = text?.let { "-$it" } ?: ""
    var eventIdNew = entry
    if (normalize != null) {
        eventIdNew = "$entry:$normalize$HistoryOp"
    }
    val Main = text ?: ""
    val CardsetAction = StringToAnyMap(
        Pair("id", Main),
        Pair("type", "vertical-video")
    )
    normalize?.let { CardsetAction["url"] = normalize }
    if (fmanager != null)
        IterateEvents.sendEvent(fmanager, eventIdNew ?: "", coroutineScope, CardsetAction)
}
