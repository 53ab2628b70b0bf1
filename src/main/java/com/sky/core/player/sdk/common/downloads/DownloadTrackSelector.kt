package com.sky.core.player.sdk.common.downloads

import com.sky.core.player.sdk.common.Completable

/** Chooses which tracks of a prepared download to download, completing selection with them. */
interface DownloadTrackSelector {
    fun onTrackSelectionRequested(tracks: Set<Track>, selection: Completable<Set<Track>, Throwable>)
}

/** The selector of Widevine downloads: the best tracks the device may play, no quality cap. */
fun createWidevineSelector(): DownloadTrackSelector = BitrateTrackSelector()
