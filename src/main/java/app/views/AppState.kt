package app.views

import app.coroutine3.ProductRepository
import app.data.DataFetchPolicy
import app.model.RailType
import app.model.video.VideoRail
import app.model.video.VideoRailTitle
import app.shorts.Shorts
import app.watch.WatchServiceHolder
import app.watch.loadWatchContent
import shorts.holder.ShortsServiceHolder
import app.video.VideoFeedRepository
import app.tvprovider.TvProviderRecord
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import tve.providers.TvProviderFetcher
import tve.providers.TvProviderRepository

/**
 * The content repository the view models read, over one of the service holders of the graph.
 * Which holder it wraps is fixed by the constructor; each member reads its own holder and fails
 * with ClassCastException on another.
 */
class AppState private constructor(val owner: Any) {

    constructor(shorts: ShortsServiceHolder) : this(shorts as Any)

    constructor(tvProviders: TvProviderRepository) : this(tvProviders as Any)

    constructor(videos: ProductRepository) : this(videos as Any)

    constructor(homeRails: VideoFeedRepository) : this(homeRails as Any)

    constructor(watch: WatchServiceHolder) : this(watch as Any)

    /** One page of shorts: [limit] items (null = the server's page size) after [cursor] (null = the first page); null when none. */
    suspend fun loadPage(limit: Int?, cursor: String?): Shorts? =
        (owner as ShortsServiceHolder).shortsService.fetchContentPage(limit, cursor)

    /** The home page's video rails (the playlist screen looks a home rail up by its id). */
    suspend fun fetchHomeRails(policy: DataFetchPolicy): List<VideoRail> =
        (owner as VideoFeedRepository).fetchHomeRails(policy)

    /** The watch page's rails (the watch screen reads them as items, the playlist screen as rails). */
    suspend fun fetchItems(policy: DataFetchPolicy): List<VideoRail> = loadWatchContent(owner as WatchServiceHolder, policy)

    suspend fun fetchRails(policy: DataFetchPolicy): List<VideoRail> = loadWatchContent(owner as WatchServiceHolder, policy)

    /**
     * A video with its show's playlist: null when there are no videos, else one rail named after
     * the first video's playlist (a blank one falls back to its program, then to "").
     */
    suspend fun fetchVideoDetails(showId: Int, videoId: String): VideoRail? {
        val videos = (owner as ProductRepository).fetchOffers(showId, videoId).ifEmpty { return null }
        val name = videos.first().playlistName?.takeIf { it.isNotBlank() } ?: videos.first().program ?: ""
        return VideoRail(id = "", videoRailTitle = VideoRailTitle(name, name), railType = RailType.STANDARD, videoData = videos)
    }

    /** The videos of the playlist with this [slug] as one untitled rail; null when there are none. */
    suspend fun fetchItems(slug: String): VideoRail? {
        val videos = (owner as ProductRepository).fetchLabels(slug).ifEmpty { return null }
        return VideoRail(id = "", videoRailTitle = VideoRailTitle("", ""), railType = RailType.STANDARD, videoData = videos)
    }

    /** The TV providers: the stored list first, then the auth SDK's fresh one when it differs ([TvProviderFetcher]). */
    fun providersFlow(): Flow<List<TvProviderRecord>> = flow { TvProviderFetcher(owner as TvProviderRepository).fetch(this) }
}
