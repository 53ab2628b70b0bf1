package app.watch

import app.forms.FormSource
import java.io.Serializable

/**
 * Uses only watchService; the holder's dispatcher plays no part here.
 */
suspend fun loadWatchContent(holder: WatchServiceHolder, source: FormSource): Serializable =
    holder.watchService.fetchContent(source)
