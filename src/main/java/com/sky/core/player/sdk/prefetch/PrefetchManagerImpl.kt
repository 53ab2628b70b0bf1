/*
 * start launches one coroutine in the given scope. It picks HLS or DASH, loads the playlists or
 * manifest to list the segment DataSpecs, reports PrefetchedItemReady, then writes each segment,
 * reporting progress and finally Completed. Any exception other than cancellation is reported as
 * Failed. Every cache key requested is recorded in cachedKeys, and job and writer hold the running
 * work, so stop can cancel it and later remove what it cached.
 */
package com.sky.core.player.sdk.prefetch

import android.net.Uri
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.source.dash.DashUtil
import com.google.android.exoplayer2.source.dash.DashWrappingSegmentIndex
import com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist
import com.google.android.exoplayer2.source.hls.playlist.HlsMultivariantPlaylist
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistParser
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.ParsingLoadable
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.CacheWriter
import com.google.android.exoplayer2.util.UriUtil
import com.google.android.exoplayer2.util.Util
import com.sky.core.player.sdk.common.ovp.OVP
import com.sky.core.player.sdk.common.ovp.PlayoutResponse
import com.sky.core.player.sdk.cvLogger.CvLog
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

/**
 * Caches the start of a playout's stream in the prefetch cache that playback reads through: its
 * HLS playlists or DASH manifest, then the segments that cover [bookmarkMs, bookmarkMs +
 * cacheDurationFromBookmarkMs), each written by the library's CacheWriter. The item is ready once the
 * playlists are cached and completed once the segments are; stop cancels the writing and, when
 * asked, removes what was cached.
 */
internal class PrefetchManagerImpl(
    private val cacheDataSourceFactory: CacheDataSource.Factory,
    private val scope: CoroutineScope,
) : PrefetchManager {
    private val tag = PrefetchManagerImpl::class.java.simpleName
    /**
     * Keys of every manifest, playlist and segment requested, including writes cut short. Guarded
     * by its own monitor and emptied when stop removes them.
     */
    private val cachedKeys = mutableListOf<String>()
    /**
     * Null before start and after stop, so a second stop returns at once.
     */
    private var job: Job? = null
    /**
     * Volatile because stop reads it from another thread to cancel the write in progress.
     */
    @Volatile private var writer: CacheWriter? = null

    override fun start(
        playoutResponse: PlayoutResponse,
        bookmarkMs: Long,
        cacheDurationFromBookmarkMs: Long,
        ssaiStreamUrl: String?,
        prefetchEventListener: PrefetchEventListener?,
        callback: (PrefetchResponse) -> Unit,
    ) {
        // An SSAI stream URL, when given, replaces the session's URL for both the segments and the
        // item.
        val contentUrl = ssaiStreamUrl ?: playoutResponse.session.streamUrl
        job = scope.launch {
            try {
                val dataSource = cacheDataSourceFactory.createDataSourceForDownloading()
                // The playout's declared transport wins; only without one is it derived from the
                // URL and the protection type.
                val transport = playoutResponse.asset?.format?.transport
                    ?: OVP.Capabilities.fromManifestUrl(contentUrl, playoutResponse.protection.type).transport
                // Milliseconds become microseconds to match segment times: a bookmark of 60000 ms
                // with a 10000 ms window gives 60000000 to 70000000 µs.
                val fromUs = bookmarkMs * 1000
                val toUs = (bookmarkMs + cacheDurationFromBookmarkMs) * 1000
                // Any transport other than HLS is treated as DASH.
                val segments = if (transport == OVP.Transport.HLS.name) {
                    hlsSegments(dataSource, Uri.parse(contentUrl), fromUs, toUs)
                } else {
                    dashSegments(dataSource, Uri.parse(contentUrl), fromUs, toUs)
                }
                val item = PrefetchedItemImpl(contentUrl)
                // Checked before each callback, so a stop during loading or writing stops further
                // reports.
                ensureActive()
                callback(PrefetchResponse.PrefetchedItemReady(item))
                segments.forEachIndexed { index, dataSpec ->
                    ensureActive()
                    write(dataSource, dataSpec)
                    // Progress is the share of segments written, rounded down: the 3rd of 8
                    // reports 37. With no segments the loop never runs, so nothing divides by
                    // zero.
                    prefetchEventListener?.onProgressUpdate(contentUrl, (index + 1) * 100 / segments.size)
                }
                CvLog.d(tag) { "cached ${segments.size} segments of $contentUrl from $bookmarkMs ms" }
                ensureActive()
                callback(PrefetchResponse.Completed(item))
            } catch (e: CancellationException) {
                // Rethrown so a stopped job ends without reporting Failed.
                throw e
            } catch (e: Exception) {
                // Throws if the job was cancelled, so a failure caused by stop, such as a
                // cancelled write, is not reported.
                ensureActive()
                callback(PrefetchResponse.Failed(e))
            }
        }
    }

    override fun stop(removeCachedResource: Boolean) {
        val running = job ?: return
        // Clearing job first means a repeated stop does nothing.
        job = null
        running.cancel()
        // Cancelling the coroutine does not interrupt a blocking cache() call, so the writer in
        // progress is cancelled as well.
        writer?.cancel()
        if (removeCachedResource) {
            scope.launch {
                // Waits for the cancelled job to end, so no write adds a key or data after the
                // removal.
                running.join()
                // The keys are copied and cleared under the lock, then removed outside it; if the
                // factory has no cache, nothing is removed.
                synchronized(cachedKeys) { cachedKeys.toList().also { cachedKeys.clear() } }
                    .forEach { cacheDataSourceFactory.cache?.removeResource(it) }
            }
        }
    }

    /** The first variant's and every rendition's segments (with their init segments) that cover [fromUs, toUs). */
    private fun hlsSegments(dataSource: CacheDataSource, uri: Uri, fromUs: Long, toUs: Long): List<DataSpec> {
        // A multivariant playlist yields its first variant plus every audio and subtitle rendition
        // that has a URL. A playlist of the wrong kind fails the cast, and the prefetch reports
        // Failed.
        val mediaPlaylists = when (val playlist = load(dataSource, uri)) {
            is HlsMultivariantPlaylist ->
                (listOfNotNull(playlist.variants.firstOrNull()?.url) + (playlist.audios + playlist.subtitles).mapNotNull { it.url })
                    .map { load(dataSource, it) as HlsMediaPlaylist }
            else -> listOf(playlist as HlsMediaPlaylist)
        }
        // A segment is kept when it overlaps the window. For example, 6 s segments and a 10 s to
        // 20 s window keep those starting at 6, 12 and 18 s. Init segments shared by several
        // segments are listed once per playlist, keyed by URL and byte range.
        return mediaPlaylists.flatMap { media ->
            media.segments
                .filter { it.relativeStartTimeUs < toUs && it.relativeStartTimeUs + it.durationUs > fromUs }
                .flatMap { listOfNotNull(it.initializationSegment, it) }
                .distinctBy { Triple(it.url, it.byteRangeOffset, it.byteRangeLength) }
                .map { DataSpec.Builder().setUri(UriUtil.resolveToUri(media.baseUri, it.url)).setPosition(it.byteRangeOffset).setLength(it.byteRangeLength).build() }
        }
    }

    /**
     * The segments (with their init and index data) that cover [fromUs, toUs) of the first video
     * representation of each video adaptation set and of every other representation, in each period.
     */
    private fun dashSegments(dataSource: CacheDataSource, uri: Uri, fromUs: Long, toUs: Long): List<DataSpec> {
        // The manifest's key is recorded so stop can remove it too.
        val manifest = DashUtil.loadManifest(dataSource, uri).also { remember(DataSpec(uri)) }
        return (0 until manifest.periodCount).flatMap { periodIndex ->
            val period = manifest.getPeriod(periodIndex)
            val periodStartUs = Util.msToUs(period.startMs)
            val periodDurationUs = manifest.getPeriodDurationUs(periodIndex)
            // Only the first representation of a video set is fetched, but every representation of
            // other sets is. A representation with no index in the manifest gets one loaded from
            // its media; if none loads, it adds no segments.
            period.adaptationSets
                .flatMap { set -> if (set.type == C.TRACK_TYPE_VIDEO) set.representations.take(1) else set.representations }
                .flatMap { representation ->
                    val index = representation.index
                        ?: DashUtil.loadChunkIndex(dataSource, C.TRACK_TYPE_UNKNOWN, representation)
                            ?.let { DashWrappingSegmentIndex(it, representation.presentationTimeOffsetUs) }
                        ?: return@flatMap emptyList()
                    val last = index.getFirstSegmentNum() + index.getSegmentCount(periodDurationUs) - 1
                    // The window start is made relative to the period and clamped at 0, so a
                    // window beginning before the period starts from its first segment.
                    val first = index.getSegmentNum(maxOf(fromUs - periodStartUs, 0), periodDurationUs)
                    // Segments are taken until one starts at or after toUs. With a period at 0,
                    // segments numbered from 0 lasting 4 s, and a 10 s to 20 s window, this takes
                    // numbers 2 to 4 (8, 12 and 16 s).
                    val numbers = (first..last).takeWhile { periodStartUs + index.getTimeUs(it) < toUs }
                    (listOfNotNull(representation.initializationUri, representation.indexUri) + numbers.map(index::getSegmentUrl))
                        .map { DashUtil.buildDataSpec(representation, representation.baseUrls[0].url, it, 0) }
                }
        }
    }

    /**
     * Every playlist is parsed as HLS here, and its key is recorded for removal.
     */
    private fun load(dataSource: CacheDataSource, uri: Uri) =
        ParsingLoadable.load(dataSource, HlsPlaylistParser(), uri, C.DATA_TYPE_MANIFEST).also { remember(DataSpec(uri)) }

    private fun write(dataSource: CacheDataSource, dataSpec: DataSpec) {
        // The key is recorded before writing, so a write cut short by stop is still removed.
        remember(dataSpec)
        // writer is set before the blocking cache() call so stop can cancel it mid-write, and it
        // is cleared once the write returns.
        CacheWriter(dataSource, dataSpec, null, null).also { writer = it }.cache()
        writer = null
    }

    private fun remember(dataSpec: DataSpec) {
        // Synchronized because stop drains this list from another coroutine; the key comes from
        // the factory's own cache key factory.
        synchronized(cachedKeys) { cachedKeys += cacheDataSourceFactory.cacheKeyFactory.buildCacheKey(dataSpec) }
    }
}
