/*
 * Loads one video playlist for a playback screen, choosing where to read it from by the navigation
 * route kept in the saved state. Construction sets the access content type and then starts
 * loadContent. That method dispatches on the route's source to a loader, and each loader resolves
 * a VideoRail from different repositories. A rail that is found goes through an access request,
 * and content becomes Success only when that callback runs; a null rail or a thrown exception
 * becomes Error. The selected video id has its own flow, seeded from the route and rewritten by
 * the deeplink loader when it matches a video by id or slug.
 */
package app.videoplaylist

import app.access.AccessManager
import app.access.ContentType
import android.text.TextUtils
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import app.listingloader.ListingPageLoader
import com.eltevio.android.feature.videoplaylist.VideoPlaylistRoute
import com.eltevio.android.feature.videoplaylist.VideoPlaylistSource
import app.data.DataFetchPolicy
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import app.model.video.VideoRail
import app.views.AppState
import app.player.PlayerManager
import app.player.MediaType2
import app.video.VideoDetailsFetcher
import app.video.VideoSearcher

class PlaylistViewModel(
    private val watchRepository: AppState,
    private val playlistRepository: AppState,
    private val categoryRepository: ListingPageLoader,
    private val videoRepository: VideoSearcher,
    private val listingRepository: VideoDetailsFetcher,
    private val playlistFetcher: VideoDetailsFetcher,
    private val streamRepository: AppState,
    private val searchRepository: VideoSearcher,
    private val showRepository: AppState,
    private val savedStateHandle: SavedStateHandle,
    private val playerManager: PlayerManager,
    private val accessManager: AccessManager,
) : ViewModel() {

    /**
     * Seeded once from the route, then changed only through updateSelectedVideoId, so it can
     * differ from getRoute().selectedVideoId later on.
     */
    val selectedVideoIdState = MutableStateFlow(getRoute().selectedVideoId)

    /**
     * Written by loadContent and by the access callback in selectVideo; exposed read-only through
     * content.
     */
    private val contentState = MutableStateFlow<PlaylistUiState>(PlaylistUiState.Loading)

    val content: StateFlow<PlaylistUiState> = contentState
    val accessEvents = accessManager.requestEvents

    init {
        // Set before the load coroutine is launched, so it is already in place when selectVideo
        // calls requestAccess.
        accessManager.contentType = ContentType.VOD
        viewModelScope.launch { loadContent() }
        viewModelScope.launch { selectedVideoIdState.collect { } }
    }

    /**
     * Returns null when the details or their first playlist are missing. For example, a rail
     * holding [a, b] with selected id c comes back as [c, a, b], where c is the fetched video.
     */
    suspend fun findSelectedShow(): VideoRail? {
        val result = videoRepository.videoRepository.fetchProductDetails(getRoute().selectedVideoId) ?: return null
        val first = result.playlists.firstOrNull() as VideoRail? ?: return null
        for (video in first.videoData) {
            if (getRoute().selectedVideoId == video.id) {
                return first
            }
        }
        // The selected video is not part of the playlist, so it is put in front.
        return first.copy(videoData = listOf(result.video) + first.videoData)
    }

    /**
     * Decodes the route from the SavedStateHandle on every call instead of caching it, and the
     * loaders call it repeatedly.
     */
    fun getRoute(): VideoPlaylistRoute {
        return savedStateHandle.toRoute<VideoPlaylistRoute>()
    }

    fun getSourceName(): String {
        // HOME and STORYLINE_VIDEO share the label "home". The when covers every source shown, so
        // it needs no else branch.
        return when (getRoute().source) {
            VideoPlaylistSource.HOME, VideoPlaylistSource.STORYLINE_VIDEO -> {
                "home"
            }
            VideoPlaylistSource.WATCH -> {
                "watch"
            }
            VideoPlaylistSource.LISTING -> {
                "listing"
            }
            VideoPlaylistSource.DEEPLINK -> {
                "deeplink"
            }
        }
    }

    suspend fun selectVideo(rail: VideoRail) {
        // If no video in the rail has the selected id, null metadata is passed to requestAccess.
        val found = rail.videoData.firstOrNull { it.id == selectedVideoIdState.value }
        accessManager.requestAccess(found?.contentMetadata) {
            // The state stays Loading until the access manager runs this callback.
            contentState.value = PlaylistUiState.Success(rail)
        }
    }

    /**
     * Checks the route fields in a fixed order: showId, then playListId, then selectedVideoId. A
     * digits-only id is fetched directly, and any other id goes to search or fetchItems. For
     * example, showId "42" calls fetchVideoDetails(42, selectedId), while showId "my-show"
     * searches with the selected id and "my-show". If all three fields are blank, it returns null.
     */
    suspend fun loadDeeplinkPlaylist(): VideoRail? {
        val showId = getRoute().showId

        val rail = if (!showId.isNullOrEmpty()) {
            val showId2 = getRoute().showId
            if (showId2?.let { TextUtils.isDigitsOnly(it) } == true) {
                // toInt throws for a digit string beyond the Int range, and loadContent turns that
                // into Error.
                showRepository.fetchVideoDetails((getRoute().showId ?: "").toInt(), getRoute().selectedVideoId)
            } else {
                searchRepository.searchVideos(getRoute().selectedVideoId, getRoute().showId ?: "")
            }
        } else if (getRoute().playListId.isBlank().not()) {
            val playListId = getRoute().playListId
            if (TextUtils.isDigitsOnly(playListId)) {
                playlistFetcher.fetchVideoDetails(playListId)
            } else {
                streamRepository.fetchItems(playListId)
            }
        } else {
            if (getRoute().selectedVideoId.isBlank()) return null
            val selectedVideoId = getRoute().selectedVideoId
            if (TextUtils.isDigitsOnly(selectedVideoId)) {
                findSelectedShow()
            } else {
                searchRepository.searchVideos(getRoute().selectedVideoId, "")
            }
        }

        if (rail != null) {
            // Numeric ids are matched against the video id, other ids against the slug.
            val selected = rail.videoData.firstOrNull { video ->
                val selectedId = selectedVideoIdState.value
                if (TextUtils.isDigitsOnly(selectedId)) {
                    video.id == selectedId
                } else {
                    video.slug == selectedId
                }
            }
            if (selected != null) {
                // Runs before the rail is returned. A deeplink slug such as "intro-clip" is
                // replaced by the matched video's id, so selectVideo later finds the video by id.
                updateSelectedVideoId(selected.id)
            }
            return rail
        }
        return null
    }

    /**
     * A playListId that is not digits-only goes to search. Otherwise the home rail with that id is
     * taken, and its videoData is replaced by products fetched again for the same ids. If no rail
     * matches, it returns null.
     */
    suspend fun loadHomePlaylist(): VideoRail? {
        val playListId = getRoute().playListId

        if (TextUtils.isDigitsOnly(playListId).not()) {
            return searchRepository.searchVideos(getRoute().playListId, getRoute().playListId)
        }
        val source = DataFetchPolicy.PreferLocal
        val rail = playlistRepository.fetchHomeRails(source).firstOrNull { it.id == getRoute().playListId } ?: return null
        val ids = rail.videoData.map { it.id }
        return rail.copy(videoData = listingRepository.videoRepository.fetchProductsByIds(ArrayList(ids)))
    }

    suspend fun loadListingPlaylist(): VideoRail? {
        // A missing categoryName throws here, and loadContent reports it as Error.
        val categoryName = getRoute().categoryName ?: throw IllegalStateException("categoryName is required for LISTING source")
        val rails = categoryRepository.fetchCategory(
            slug = categoryName,
            source = DataFetchPolicy.PreferLocal
        )

        return rails.firstOrNull { it.id == getRoute().playListId }
    }

    /**
     * Works like findSelectedShow but fetches details by playListId, prepending the fetched video
     * when the selected id is not among the rail's videos.
     */
    suspend fun loadStorylinePlaylist(): VideoRail? {
        val result = videoRepository.videoRepository.fetchProductDetails(getRoute().playListId) ?: return null
        val rail = result.playlists.firstOrNull() as VideoRail? ?: return null
        val containsSelected = rail.videoData.any { video ->
            getRoute().selectedVideoId == video.id
        }
        return if (!containsSelected) {
            rail.copy(videoData = listOf(result.video) + rail.videoData)
        } else {
            rail
        }
    }

    /**
     * Returns the first watch rail whose id equals the route's playListId, or null if none
     * matches.
     */
    suspend fun findWatchPlaylist(): VideoRail? {
        val railType = DataFetchPolicy.PreferLocal
        val rails = watchRepository.fetchRails(railType)
        for (rail in rails) {
            if (rail.id == getRoute().playListId) return rail
        }
        return null
    }

    suspend fun loadContent() {
        // Resetting to Loading here means a repeated call shows loading again before the new
        // result arrives.
        contentState.value = PlaylistUiState.Loading
        try {
            val source = when (getRoute().source) {
                VideoPlaylistSource.STORYLINE_VIDEO -> loadStorylinePlaylist()
                VideoPlaylistSource.HOME -> loadHomePlaylist()
                VideoPlaylistSource.WATCH -> findWatchPlaylist()
                VideoPlaylistSource.LISTING -> loadListingPlaylist()
                VideoPlaylistSource.DEEPLINK -> loadDeeplinkPlaylist()
            }
            if (source != null) {
                selectVideo(source)
            } else {
                // A loader that found no rail is reported as Error with a message-less
                // IllegalStateException.
                contentState.value = PlaylistUiState.Error(IllegalStateException())
            }
        } catch (e: Exception) {
            contentState.value = PlaylistUiState.Error(e)
        }
    }

    fun updateSelectedVideoId(videoId: String) {
        // Setting the same id again does nothing. On a change, for example "1" to "2" while
        // pipStateFlow is true, exitPip(VOD) is called.
        if (selectedVideoIdState.value != videoId) {
            selectedVideoIdState.value = videoId
            val playerType = MediaType2.VOD
            if (playerManager.pipStateFlow.value) {
                playerManager.exitPip(playerType)
            }
        }
    }
}
