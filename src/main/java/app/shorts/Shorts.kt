package app.shorts

import paging.PageInfo

/**
 * pageInfo is nullable, so readers must handle a page with no paging info.
 */
data class Shorts(
    val videos: List<Any>,
    val pageInfo: PageInfo?,
)
