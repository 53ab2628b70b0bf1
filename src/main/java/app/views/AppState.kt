package app.views

import app.coroutine3.ProductRepository
import app.data.DataFetchPolicy
import app.model.video.VideoRail
import app.shorts.Shorts
import shorts.holder.ShortsServiceHolder
import app.video.VideoFeedRepository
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

    /** One page of shorts: [limit] items after [cursor] (null = the first page); null when none. */
    suspend fun loadPage(limit: Int, cursor: String?): Shorts? =
        (owner as ShortsServiceHolder).shortsService.fetchContentPage(limit, cursor)

    /** The home page's video rails (the playlist screen looks a home rail up by its id). */
    suspend fun fetchHomeRails(policy: DataFetchPolicy): List<VideoRail> =
        (owner as VideoFeedRepository).fetchHomeRails(policy)
}
