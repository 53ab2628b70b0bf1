/*
 * Wraps the process-wide download manager for callers that show downloads. The first registered
 * listener attaches one manager listener and starts a progress poll on the main looper, and the
 * last one to unregister detaches both. Listeners hear every state change and removal, and about
 * once a second the progress of each running download. A download is made by building a
 * DownloadHelper, narrowing its tracks with setUpSelectionOverrides, turning it into a request and
 * adding it. Pausing and resuming work through stop reasons.
 */
package com.comcast.helio.offline

import android.content.Context
import android.net.Uri
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadHelper
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.offline.DownloadRequest
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.util.MimeTypes

/**
 * Downloads through the shared download manager: prepares what to download, queues, pauses,
 * resumes and removes downloads, and tells its listeners of every state change and of progress
 * while downloads run.
 */
class DownloadTracker(private val context: Context) {

    interface OnDownloadListener {
        fun onDownloadProgressChanged(download: Download)

        fun onDownloadStateChanged(download: Download)
    }

    private val downloadManager: DownloadManager by lazy { HelioDownloads.downloadManager(context) }
    private val listeners = mutableListOf<OnDownloadListener>()
    private val progressHandler = android.os.Handler(android.os.Looper.getMainLooper())
    /**
     * Runs on the main looper and reposts itself only while some download is downloading, so the
     * loop stops by itself once none is, and a state change to downloading starts it again.
     */
    private val progressPoll = object : Runnable {
        override fun run() {
            val running = downloadManager.currentDownloads.filter { it.state == Download.STATE_DOWNLOADING }
            // Listeners are copied first, so one may unregister from inside its callback without
            // disturbing the loop.
            running.forEach { download -> listeners.toList().forEach { it.onDownloadProgressChanged(download) } }
            if (running.isNotEmpty()) progressHandler.postDelayed(this, PROGRESS_INTERVAL_MS)
        }
    }

    private val managerListener = object : DownloadManager.Listener {
        override fun onDownloadChanged(downloadManager: DownloadManager, download: Download, finalException: Exception?) {
            listeners.toList().forEach { it.onDownloadStateChanged(download) }
            if (download.state == Download.STATE_DOWNLOADING) {
                // Removing before posting keeps at most one poll queued, however many downloads
                // start.
                progressHandler.removeCallbacks(progressPoll)
                progressHandler.post(progressPoll)
            }
        }

        override fun onDownloadRemoved(downloadManager: DownloadManager, download: Download) {
            listeners.toList().forEach { it.onDownloadStateChanged(download) }
        }
    }

    fun registerDownloadCallback(listener: OnDownloadListener) {
        // Only the first listener attaches the manager listener, so it is added once; a poll is
        // posted at once to cover downloads already running.
        if (listeners.isEmpty()) {
            downloadManager.addListener(managerListener)
            progressHandler.removeCallbacks(progressPoll)
            progressHandler.post(progressPoll)
        }
        // The same listener added twice is called twice and must be unregistered twice.
        listeners += listener
    }

    fun unregisterDownloadCallback(listener: OnDownloadListener) {
        listeners -= listener
        // Once no listener is left, nothing keeps calling back: the manager listener is detached
        // and any queued poll dropped.
        if (listeners.isEmpty()) {
            downloadManager.removeListener(managerListener)
            progressHandler.removeCallbacks(progressPoll)
        }
    }

    /** Every download the manager knows, in any state. */
    val allDownloads: List<Download>
        get() = downloadManager.downloadIndex.getDownloads().use { cursor ->
            buildList { while (cursor.moveToNext()) add(cursor.download) }
        }

    fun getDownload(id: String): Download? = downloadManager.downloadIndex.getDownload(id)

    /** A helper preparing the tracks of a stream; streamType is "dash", "hls" or "ss". */
    fun createDownloadHelper(url: String, streamType: String): DownloadHelper {
        // Matching ignores case; any other type leaves the MIME type null.
        val mimeType = when (streamType.lowercase()) {
            "dash" -> MimeTypes.APPLICATION_MPD
            "hls" -> MimeTypes.APPLICATION_M3U8
            "ss" -> MimeTypes.APPLICATION_SS
            else -> null
        }
        val mediaItem = MediaItem.Builder().setUri(Uri.parse(url)).setMimeType(mimeType).build()
        return DownloadHelper.forMediaItem(context, mediaItem, DefaultRenderersFactory(context), HelioDownloads.upstreamFactory())
    }

    /**
     * Keeps only the chosen tracks: for each period, renderer and track group, the track indices to
     * download.
     */
    fun setUpSelectionOverrides(helper: DownloadHelper, selection: Map<Int, Map<Int, Map<Int, List<Int>>>>) {
        val parameters = DownloadHelper.getDefaultTrackSelectorParameters(context)
        // Each listed period has its selections cleared first, so it keeps only what the map
        // names; periods absent from the map keep the helper's default selection.
        selection.forEach { (periodIndex, renderers) ->
            helper.clearTrackSelections(periodIndex)
            // For example {0: {1: {2: [0, 3]}}} keeps tracks 0 and 3 of group 2 for renderer 1 in
            // period 0.
            renderers.forEach { (rendererIndex, groups) ->
                helper.addTrackSelectionForSingleRenderer(
                    periodIndex,
                    rendererIndex,
                    parameters,
                    groups.map { (groupIndex, tracks) -> DefaultTrackSelector.SelectionOverride(groupIndex, *tracks.toIntArray()) }
                )
            }
        }
    }

    /** The request of the helper's selection, under the content id, before any data is attached. */
    fun createTempDownloadRequestForStreamKeys(helper: DownloadHelper, contentId: String): DownloadRequest =
        helper.getDownloadRequest(contentId, null)

    /**
     * A request whose id the manager already knows is merged into that download.
     */
    fun addDownloadRequest(request: DownloadRequest) = downloadManager.addDownload(request)

    /**
     * Any nonzero stop reason keeps the download stopped until the reason is cleared.
     */
    fun pauseDownload(id: String) = downloadManager.setStopReason(id, STOP_REASON_PAUSED)

    fun resumeDownload(id: String) {
        // Clearing the stop reason lets this download run again; resumeDownloads also lifts a
        // pause set on the whole manager.
        downloadManager.setStopReason(id, Download.STOP_REASON_NONE)
        downloadManager.resumeDownloads()
    }

    fun removeDownload(id: String) = downloadManager.removeDownload(id)

    private companion object {
        const val STOP_REASON_PAUSED = 1
        const val PROGRESS_INTERVAL_MS = 1_000L
    }
}
