package app.views

import app.coroutine3.ProductRepository
import app.shorts.Shorts
import shorts.holder.ShortsServiceHolder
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

    /** One page of shorts: [limit] items after [cursor] (null = the first page); null when none. */
    suspend fun loadPage(limit: Int, cursor: String?): Shorts? =
        (owner as ShortsServiceHolder).shortsService.fetchContentPage(limit, cursor)
}
