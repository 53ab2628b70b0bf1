package app.shorts2

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import app.access.AccessManager
import app.media.VideoItem
import app.media.MediaEventType
import app.media.MediaInfo2
import app.media.PlaybackStatus
import app.model.video.Video
import app.velledex.VelledexVideoTracker
import app.player.event.PlayerListener
import app.session3.SessionWrapper
import app.views.AppState
import app.delegate.MultiDelegate
import com.eltevio.android.feature.shorts.navigation.VerticalVideoPlayerRoute
import app.analytics.AnalyticsSource
import paging.PageInfo
import app.util.AppLogger
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

// FILE: ShortsViewModel.kt
@StabilityInferred(parameters = 0)
class ShortsViewModel(
    private val appState: AppState,
    private val repository: MultiDelegate,
    sessionWrapper: SessionWrapper,
    savedStateHandle: SavedStateHandle,
    private val mediaAnalyticsTracker: PlayerListener,
    private val velledexVideoTracker: VelledexVideoTracker,
    private val accessManager: AccessManager,
) : ViewModel() {

    private val _uiState = MutableStateFlow(ShortsUiState())

    /**
     * Shares _uiState. WhileSubscribed(5000) keeps the upstream alive for 5 s after the last
     * collector leaves, so a short gap such as a configuration change does not restart it.
     */
    val homeRail = _uiState.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), ShortsUiState())

    /**
     * Reads false until the session flow emits its first value.
     */
    val watchRail =
        sessionWrapper
            .createFlow()
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    val videoList = ArrayList<Video>()

    var nextCursor: String? = null
    var currentIndex = 0
    var lastPlayedPosition: Long = 0
    var isFirstLoad: Boolean = true

    private var fetchJob: Job? = null
    private var loadJob: Job? = null

    init {
        accessManager.client = AnalyticsSource.SHORTS

        AppLogger.instance.log("ShortsViewModel[%s] created route=%s", hashCode(), savedStateHandle.keys())
        // A missing or unreadable route gives null, so the selected id, home ids and watch size
        // all start as null instead of crashing the ViewModel.
        val route = try { savedStateHandle.toRoute<VerticalVideoPlayerRoute>() } catch (_: Throwable) { null }
        _uiState.update { c ->
            c.copy(
                selectedVideoId = route?.selectedVideoId,
            )
        }
        val homeIds = route?.homeRailVideoIds
        val watchSize = route?.watchRailVideoSize
        viewModelScope.launch {
            LoadInitialPageJob(homeIds, watchSize)
        }
    }

    fun refresh(
        isLoadingMore: Boolean,
    ) {
        // Does nothing when no further page exists or a load is already running, so repeated calls
        // cannot start overlapping page loads.
        if (!homeRail.value.hasNextPage || homeRail.value.status is ShortsLoading)
            return

        viewModelScope.launch {
            LoadNextPageJob(isLoadingMore)
        }
    }

    val accessFlow = accessManager.requestEvents

    fun onError(
        action: ShortsAction,
        message: String? = null,
        throwable: Throwable? = null,
    ) {
        // Only the status is replaced; the loaded list, selection and hasNextPage stay as they
        // were.
        _uiState.update { c ->
            c.copy(
                status = ShortsError(action),
            )
        }
        AppLogger.instance.error("ShortsViewModel")
        AppLogger.instance.log(throwable, message)
    }

    fun stopMedia() {
        fetchJob?.cancel()
        velledexVideoTracker.reset()
        val videoItem =
            VideoItem(
                mediaEventType = MediaEventType.MEDIA_STOP,
                mediaInfo = MediaInfo2(playbackStatus = PlaybackStatus.STOPPED),
                emptyMap(),
            )

        mediaAnalyticsTracker.handle(videoItem)
    }

    /**
     * Unlike stopMedia, this sends no MEDIA_STOP event and only resets the tracker.
     */
    override fun onCleared() {
        super.onCleared()
        fetchJob?.cancel()
        velledexVideoTracker.reset()
    }

    companion object {

        /**
         * On a reset the list is cleared before appending. Otherwise pages accumulate: 10 loaded
         * plus a page of 5 gives 15, while a reset with that page gives 5.
         */
        private fun ShortsViewModel.applyVideoPage(
            videos: List<Video>,
            pageInfo: PageInfo?,
            isDatasetReset: Boolean,
        ) {
            val list = videoList
            if (isDatasetReset) list.clear()
            list += videos

            // On a reset the selection already in the state is kept
            val selectedVideoId =
                if (isDatasetReset) {
                    null
                } else {
                    val currentSelectedId = videos.firstOrNull()?.id
                    list
                        .indexOfLast { v -> v.id == currentSelectedId }
                        .takeIf { it >= 0 }
                        ?.let(list::getOrNull)
                        ?.id
                }

            // A null pageInfo clears the cursor and sets hasNextPage to false, which stops refresh
            // from loading more.
            nextCursor = pageInfo?.endCursor

            _uiState.update { c ->
                c.copy(
                    status = VideosSuccess(list.toList()),
                    hasNextPage = pageInfo?.hasNext ?: false,
                    selectedVideoId = if (isDatasetReset) c.selectedVideoId else selectedVideoId,
                )
            }
        }
    }
}
