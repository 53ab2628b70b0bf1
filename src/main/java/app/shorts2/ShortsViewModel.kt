/*
 * Backs a vertical short-video feed. On creation it reads a VerticalVideoPlayerRoute from the
 * SavedStateHandle (null if it cannot be parsed), stores the selected video id in uiStateFlow and
 * launches LoadInitialPageJob. Later pages come from loadNextPage, and applyVideoPage merges each
 * page into videoList and publishes an immutable snapshot together with hasNextPage and the
 * cursor. Failures become a ShortsError through onError, and onPageReload uses its action to
 * choose the retry. The track methods forward player events to the analytics listener as SHORTS
 * media events, while stopMedia and onCleared cancel fetchJob and reset the velledex tracker.
 */
package app.shorts2

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import app.access.AccessManager
import app.media.VideoItem
import app.media.MediaEventType
import app.media.MediaInfo
import app.media.AdvanceMode
import app.media.Param
import app.media.StreamType
import app.model.video.Video
import app.velledex.VelledexVideoTracker
import app.player.event.PlayerListener
import app.session3.SessionWrapper
import app.views.AppState
import shorts.holder.ShortsServiceHolder
import com.eltevio.android.feature.shorts.navigation.VerticalVideoPlayerRoute
import app.access.ContentType
import paging.PageInfo
import logging.AppLogger
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

// FILE: ShortsViewModel.kt
@StabilityInferred(parameters = 0)
class ShortsViewModel(
    val appState: AppState,
    val repository: ShortsServiceHolder,
    sessionWrapper: SessionWrapper,
    savedStateHandle: SavedStateHandle,
    private val mediaAnalyticsTracker: PlayerListener,
    val velledexTracker: VelledexVideoTracker,
    val accessManager: AccessManager,
) : ViewModel() {

    /**
     * The single writable state, changed through update; the UI reads it through homeRail.
     */
    val uiStateFlow = MutableStateFlow(ShortsUiState())

    /**
     * Shares uiStateFlow. WhileSubscribed(5000) keeps the upstream alive for 5 s after the last
     * collector leaves, so a short gap such as a configuration change does not restart it.
     */
    val homeRail = uiStateFlow.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), ShortsUiState())

    /**
     * Shares the Boolean from sessionWrapper.createFlow, holding false until the first value
     * arrives.
     */
    val watchRail =
        sessionWrapper
            .createFlow()
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    /**
     * Holds every loaded page in order, is cleared only by a dataset reset, and is the list that
     * currentIndex points into.
     */
    val videoList = ArrayList<Video>()

    /**
     * Taken from the last page's endCursor, and null when a page came without PageInfo.
     */
    var nextCursor: String? = null
    var currentIndex = 0
    var lastPlayedPosition: Long = 0
    var isFirstLoad: Boolean = true

    private var fetchJob: Job? = null
    private var loadJob: Job? = null
    var trackingJob: Job? = null
    /** Set when the user moved to the next video by hand; the next ready event reports it once. */
    var manualAdvance = false

    init {
        // Set first, so that every access request made by this instance is for SHORTS content.
        accessManager.contentType = ContentType.SHORTS

        AppLogger.instance.log("ShortsViewModel[%s] created route=%s", hashCode(), savedStateHandle.keys())
        // toRoute throws when the saved keys do not form the route. The catch turns that into
        // null, which leaves the selected id, the home ids and the watch size all null.
        val route = try { savedStateHandle.toRoute<VerticalVideoPlayerRoute>() } catch (_: Throwable) { null }
        uiStateFlow.update { c ->
            c.copy(
                selectedVideoId = route?.selectedVideoId,
            )
        }
        val homeIds = route?.homeRailVideoIds
        val watchSize = route?.watchRailVideoSize
        viewModelScope.launch {
            LoadInitialPageJob(this@ShortsViewModel, homeIds, watchSize).run()
        }
    }

    fun loadNextPage(
        isLoadingMore: Boolean = false,
    ) {
        // Skips the call when there is no next page, when the status is loading, or when an
        // earlier load is still running, so repeated scroll triggers start at most one load.
        if (!uiStateFlow.value.hasNextPage || uiStateFlow.value.status is ShortsLoading || loadJob?.isActive == true)
            return

        // Kept so that the isActive check above can see a load that is still running.
        loadJob = viewModelScope.launch {
            LoadNextPageJob(isLoadingMore, this@ShortsViewModel).run()
        }
    }

    /** Retries the load that failed: the first page, or the next page with the loading state shown. */
    fun onPageReload() {
        // Only a ShortsError carries an action. Any other status casts to null and nothing is
        // retried. A failed first page restarts without route data.
        when ((homeRail.value.status as? ShortsError)?.action) {
            ShortsAction.InitialPageError -> viewModelScope.launch { LoadInitialPageJob(this@ShortsViewModel, null, null).run() }
            ShortsAction.NextPageError -> loadNextPage(true)
            null -> {}
        }
    }

    fun onTrackPlay() = mediaAnalyticsTracker.handle(VideoItem(MediaEventType.MEDIA_START, MediaInfo(type = StreamType.SHORTS), emptyList()))

    fun onTrackPause() = mediaAnalyticsTracker.handle(VideoItem(MediaEventType.MEDIA_PAUSE, MediaInfo(type = StreamType.SHORTS), emptyList()))

    fun onTrackSeekStart() = mediaAnalyticsTracker.handle(VideoItem(MediaEventType.SEEK_START, MediaInfo(type = StreamType.SHORTS), emptyList()))

    fun onTrackSeekComplete() = mediaAnalyticsTracker.handle(VideoItem(MediaEventType.SEEK_COMPLETE, MediaInfo(type = StreamType.SHORTS), emptyList()))

    fun onTrackVideoComplete() = mediaAnalyticsTracker.handle(VideoItem(MediaEventType.MEDIA_COMPLETE, MediaInfo(type = StreamType.SHORTS), emptyList()))

    /** videoposition is the decimal string of the position, e.g. 12500 becomes "12500". */
    fun onTrackPositionUpdate(videoTime: Long) = mediaAnalyticsTracker.handle(
        VideoItem(MediaEventType.MEDIA_PING, MediaInfo(type = StreamType.SHORTS), listOf(Param("videoposition", videoTime.toString())))
    )

    /**
     * The stop event is sent before the completion event.
     */
    fun trackOnSessionEnded() {
        stopMedia()
        onTrackVideoComplete()
    }

    fun onHostDisposed() = stopMedia()

    /** Reports the video ready and starts its delayed start report; only the latest video keeps one. */
    fun onVideoSessionStarted(video: Video) {
        // A missing duration counts as 0. MediaInfo gets seconds, so 12500 ms becomes 12.5.
        val durationMs = video.thumbnail.duration?.let { util.parseTimeToMillis(it) } ?: 0L
        val info = MediaInfo(
            id = video.id, mpxGuid = video.mpxGuid ?: "", name = video.title ?: "", slug = video.slug ?: "",
            duration = durationMs / 1000.0, program = video.program, type = StreamType.SHORTS,
            startMode = if (manualAdvance) AdvanceMode.Manual else AdvanceMode.Swipe,
        )
        mediaAnalyticsTracker.handle(VideoItem(MediaEventType.MEDIA_READY, info, listOf(Param("videoguid", video.mpxGuid ?: ""), Param("program", video.program ?: ""))))
        // Cancelling the previous job leaves at most one pending start report. Resetting
        // manualAdvance after reading it means only this ready event is tagged Manual.
        trackingJob?.cancel(null)
        trackingJob = viewModelScope.launch { TrackVideoStartJob(video, this@ShortsViewModel).run() }
        manualAdvance = false
    }

    /** Checks access to [video]; [onGranted] runs once access is granted, unless another video was asked for since. */
    fun validateVideoAccess(video: Video, onGranted: suspend () -> Unit) {
        // indexOf gives -1 for a video that is not in videoList, and that index is then passed on
        // as is. isValidatingAccess is set before the job starts.
        currentIndex = videoList.indexOf(video)
        uiStateFlow.update { it.copy(isValidatingAccess = true) }
        viewModelScope.launch { RequestGrantJob(this@ShortsViewModel, video, currentIndex, onGranted).run() }
    }

    val accessFlow = accessManager.requestEvents

    fun onError(
        action: ShortsAction,
        message: String? = null,
        throwable: Throwable? = null,
    ) {
        uiStateFlow.update { c ->
            c.copy(
                status = ShortsError(action),
            )
        }
        // Logs the class name as an error line, then the throwable with the message.
        AppLogger.instance.error("ShortsViewModel")
        AppLogger.instance.log(throwable, message)
    }

    fun stopMedia() {
        fetchJob?.cancel()
        velledexTracker.reset()
        val videoItem =
            VideoItem(
                MediaEventType.MEDIA_STOP,
                MediaInfo(type = StreamType.SHORTS),
                emptyList(),
            )

        mediaAnalyticsTracker.handle(videoItem)
    }

    override fun onCleared() {
        super.onCleared()
        fetchJob?.cancel()
        velledexTracker.reset()
    }

    companion object {

        fun ShortsViewModel.applyVideoPage(
            videos: List<Video>,
            pageInfo: PageInfo?,
            isDatasetReset: Boolean,
        ) {
            // A reset empties the list before appending, and otherwise the page is appended to
            // what is already loaded.
            val list = videoList
            if (isDatasetReset) list.clear()
            list += videos

            // On a reset the selection already in the state is kept
            val selectedVideoId =
                if (isDatasetReset) {
                    null
                } else {
                    // The selection survives only if the list still holds that id, with the last
                    // match winning. With ids [a, b, c], selected b stays b, while a selected x
                    // becomes null.
                    val currentSelectedId = uiStateFlow.value.selectedVideoId
                    list
                        .indexOfLast { v -> v.id == currentSelectedId }
                        .takeIf { it >= 0 }
                        ?.let(list::getOrNull)
                        ?.id
                }

            nextCursor = pageInfo?.endCursor

            // list.toList() publishes a copy, so later changes to videoList do not alter a state
            // that has already been emitted. A missing pageInfo means no next page.
            uiStateFlow.update { c ->
                c.copy(
                    status = VideosSuccess(list.toList()),
                    hasNextPage = pageInfo?.hasNext ?: false,
                    selectedVideoId = if (isDatasetReset) c.selectedVideoId else selectedVideoId,
                )
            }
        }
    }
}
