/*
 * Bundles the content fetcher used by loadWatchContent with an optional TaggedDelegate.
 */
package app.watch

import app.experiment.TaggedDelegate
import app.feed2.ContentFetcher

class WatchServiceHolder constructor(
    val watchService: ContentFetcher,
    val dispatcher: TaggedDelegate?
)
