/*
 * Pairs a loaded list of videos with paging details, which may be absent.
 */
package app.shorts

import app.model.video.Video
import paging.PageInfo

data class Shorts(
    val videos: List<Video>,
    val pageInfo: PageInfo?,
)
