/*
 * Loads watch rails by asking the holder's content fetcher with the given policy.
 */
package app.watch

import app.data.DataFetchPolicy
import app.model.video.VideoRail

suspend fun loadWatchContent(holder: WatchServiceHolder, source: DataFetchPolicy): List<VideoRail> =
    holder.watchService.fetchContent(source)
