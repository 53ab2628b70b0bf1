package app.home

import analytics.AnalyticsTracker
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.content2.Article
import app.content2.ContentItem
import app.content2.Listing
import app.home.model.ListingTopGroup
import app.model.ContentType
import app.data.DataFetchPolicy
import app.debug3.DebugActionId
import app.homefeed.HomeFeedRepository
import app.player.MediaType2
import app.player.PlayerManager
import app.session.TveSessionRepository
import app.sessionhandler.SessionHandler
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * The home screen's state: the page from [homeFeedRepository] (less an announcement the user
 * dismissed), pull-to-refresh, the item a tap chose, and the live TV player home pauses and resumes.
 */
class HomeViewModel(
    val sources: HomeSources,
    val preferences: SessionHandler,
    val tveSessionRepository: TveSessionRepository,
    val playerManager: PlayerManager,
    val analyticsSender: AnalyticsTracker,
    val homeFeedRepository: HomeFeedRepository,
) : ViewModel() {
    val mutableUiState = MutableStateFlow<HomeState>(LoadingState)
    val uiState: StateFlow<HomeState> = mutableUiState.asStateFlow()
    val isRefreshing = MutableStateFlow(false)

    /** The item a tap chose; StateCollector hands it to navigation once and clears it. */
    val pendingItem = MutableStateFlow<ContentItem?>(null)
    val contentItem: StateFlow<ContentItem?> = pendingItem.asStateFlow()

    /** Each value scrolls the home list back to its top. */
    val events = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    /** Set while home hands over to another screen that must not trigger a reload on return. */
    var suppressReload = false
    private var loadJob: Job? = null

    init {
        reload(false)
    }

    /** Loads the page again; [refreshing] shows the pull-to-refresh indicator and skips the cache. */
    fun reload(refreshing: Boolean) {
        loadJob?.cancel()
        isRefreshing.value = refreshing
        loadJob = viewModelScope.launch {
            try {
                // The "Show loading" debug switch keeps the skeleton on screen.
                if (sources.debugRepository.isEnabled(DebugActionId.LOADING)) {
                    mutableUiState.value = LoadingState
                    return@launch
                }
                val page = homeFeedRepository.fetchHomepage(if (refreshing) DataFetchPolicy.PreferRemote else DataFetchPolicy.PreferLocal)
                val dismissed = sources.preferenceStore.getString(DISMISSED_ANNOUNCEMENT)
                val shown = if (dismissed != null && page.announcement?.content == dismissed) page.copy(announcement = null) else page
                // The live TV panel plays with the TV provider's token, as signed in when the page loads.
                val tve = tveSessionRepository.preferenceDataStore
                mutableUiState.value = SuccessState(shown, tve.getString("tve_auth_token"), isTveSignedIn = tve.getBoolean("tve_signed_in"))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                mutableUiState.value = ErrorState(e)
            } finally {
                if (isActive) isRefreshing.value = false
            }
        }
    }

    fun refresh() = reload(true)

    fun setRefreshing(refreshing: Boolean) {
        if (refreshing) refresh() else isRefreshing.value = false
    }

    /** Removes the announcement and keeps it dismissed across loads. */
    fun dismissAnnouncement() {
        viewModelScope.launch { DismissAnnouncementCoroutine(this@HomeViewModel) }
    }

    /** A tapped story: a video opens in its rail's playlist, anything else as an article. */
    fun openContent(id: String, title: String, url: String, author: String?, type: ContentType?) {
        if (type == ContentType.VIDEO) {
            viewModelScope.launch { VideoNavigationCoroutine(this@HomeViewModel, id, url, type) }
        } else {
            pendingItem.value = Article(id, title, url, author, type)
        }
    }

    /** A tapped listing story, by id, among the page's listing groups. */
    fun openListingItem(id: String) {
        val page = (uiState.value as? SuccessState)?.data ?: return
        val item = page.contentBlocks.filterIsInstance<ListingTopGroup>().flatMap { it.items }.firstOrNull { it?.id == id } ?: return
        openContent(item.id, item.title, item.url, item.author, if (item.isVideo) ContentType.VIDEO else null)
    }

    /** A tapped snack menu topic, by name: its listing. */
    fun openTopic(name: Any) {
        val page = (uiState.value as? SuccessState)?.data ?: return
        val topic = page.navigationTopics.firstOrNull { it.name == name } ?: return
        pendingItem.value = Listing(topic.slug ?: return, topic.name)
    }

    /** Home leaves the screen: a playing live TV player pauses (LiveTvResetAction resumes it), unless it moved to PiP or fullscreen. */
    fun onPause() {
        val liveTv = MediaType2.LIVE_TV
        val holder = playerManager.getOrCreateHolder(liveTv)
        if (holder.player != null && holder.playingState.value && !playerManager.inPip && !playerManager.fullscreen) {
            playerManager.active = true
            playerManager.pausePlayer(liveTv)
        }
    }

    private companion object {
        const val DISMISSED_ANNOUNCEMENT = "DISMISSED_ANNOUNCEMENT"
    }
}
