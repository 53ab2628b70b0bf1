/*
 * Holds the state of one listing page, identified by a ListingRoute decoded from saved state. When
 * uiState's upstream starts, loadListing fetches the page for the route's category and records
 * success, an error, or a refresh request on refreshStateFlow. The scroll offset is a plain flow
 * that the screen both writes and reads, and the click handlers only send analytics events.
 */
package feature.listing

import app.debug.DebugRepository
import app.errors.RefreshRequiredException
import app.listing.ListingData
import app.listing.ListingError
import app.listing.ListingLoading
import app.listing.ListingState
import app.listing.ListingSuccess
import app.nav.NavigationRoute
import app.listing2.ListingPageEnv
import app.listing2.LoadPageAction
import app.data.DataFetchPolicy
import app.debug3.DebugActionId
import app.media3.MediaCodecAdapter
import analytics.AnalyticsTracker
import app.media.AnalyticsEvent
import app.media.Param
import events.ContentInteraction
import androidx.navigation.toRoute
import kotlinx.coroutines.flow.flow
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.wordpress.model.PostNode
import com.eltevio.android.feature.listing.navigation.ListingRoute
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.CancellationException

class ListingViewModel(
    saveStateHandle: SavedStateHandle,
    private val listingRepository: ListingPageEnv,
    private val pageFormatter: MediaCodecAdapter,
    private val analyticsSender: AnalyticsTracker,
    private val debugRepository: DebugRepository,
) : ViewModel() {

    val route: ListingRoute = saveStateHandle.toRoute<ListingRoute>()


    /**
     * Written only by loadListing and never reset to loading, so a reload keeps showing the
     * previous success or error until the new result arrives.
     */
    private val mutableUiState = MutableStateFlow<ListingState>(ListingLoading)
    /**
     * Holds NavigationRoute.Empty after a RefreshRequiredException; nothing in this class sets it
     * back to null.
     */
    private val refreshState: MutableStateFlow<NavigationRoute?> =
        MutableStateFlow(null)
    val refreshStateFlow: StateFlow<NavigationRoute?> =
        refreshState.asStateFlow()
    val scrollOffset: MutableStateFlow<Float> = MutableStateFlow(0f)

    /**
     * onStart runs loadListing each time the shared upstream starts. That happens on first
     * collection, and again when a collector returns after none were active for more than 5000 ms,
     * e.g. after six seconds in the background. Shorter gaps keep the upstream running and do not
     * reload.
     */
    val uiState: StateFlow<ListingState> = mutableUiState
        .onStart { loadListing() }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = ListingLoading,
        )

    /**
     * Reads the LISTING debug flag once, starting eagerly at construction; it reports false until
     * the repository call returns.
     */
    val debugJob = flow {
        emit(debugRepository.isEnabled(DebugActionId.LISTING))
    }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * CancellationException is rethrown so that cancelling viewModelScope or the stateIn upstream
     * stops the coroutine instead of showing an error.
     */
    private suspend fun loadListing() {
        try {
            val listingData = LoadPageAction(listingRepository, route.categoryName, DataFetchPolicy.PreferRemote)()

            mutableUiState.update {
                ListingSuccess(
                    ListingData(
                        title = route.title, listingPage = listingData
                    )
                )
            }
        } catch (throwable: Throwable) {
            when (throwable) {
                is CancellationException -> throw throwable

                is RefreshRequiredException -> {
                    // Only the refresh route changes here; the UI state keeps its previous value,
                    // so a failing first load stays in ListingLoading.
                    refreshState.update {
                        NavigationRoute.Empty
                    }
                }

                else -> {
                    // Update the UI to display an error.
                    mutableUiState.update {
                        ListingError(
                            throwable = throwable,
                        )
                    }
                }
            }
        }
    }

    fun onScrollOffSetChange(
        scrollOffset: Float,
    ) {
        this.scrollOffset.value = scrollOffset
    }

    /**
     * Sends the post id and title with the listing page name.
     */
    fun onArticleClick(post: PostNode) {
        analyticsSender.track(AnalyticsEvent(ContentInteraction, listOf(Param("page name", "listing"), Param("doc_id", post.id), Param("article_title", post.title))))
    }

    fun onVideoRailClick(name: String, value: String) {
        analyticsSender.track(AnalyticsEvent(ContentInteraction, listOf(Param("page name", "listing"), Param(name, value))))
    }

    /**
     * Runs in viewModelScope, so clearing the view model cancels the load. Repeated calls run
     * concurrently, and the last one to finish sets the state.
     */
    fun onRefreshData() {
        viewModelScope.launch {
            loadListing()
        }
    }
}
