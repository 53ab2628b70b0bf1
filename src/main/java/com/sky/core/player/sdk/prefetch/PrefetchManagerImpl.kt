package com.sky.core.player.sdk.prefetch

import android.net.Uri
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist
import com.google.android.exoplayer2.source.hls.playlist.HlsMultivariantPlaylist
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistParser
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.ParsingLoadable
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.CacheWriter
import com.google.android.exoplayer2.util.UriUtil
import com.sky.core.player.sdk.common.ovp.PlayoutResponse
import com.sky.core.player.sdk.cvLogger.CvLog
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Caches the start of a playout's HLS stream in the prefetch cache that playback reads through: its
 * playlists (the first variant's and every audio and subtitle rendition's), then their segments that
 * cover [bookmarkMs, bookmarkMs + cacheDurationFromBookmarkMs). The item is ready once the playlists
 * are cached and completed once the segments are; stop cancels the writing and, when asked, removes
 * what was cached.
 */
internal class PrefetchManagerImpl(
    private val cacheDataSourceFactory: CacheDataSource.Factory,
    private val scope: CoroutineScope,
) : PrefetchManager {
    private val tag = PrefetchManagerImpl::class.java.simpleName
    private val cachedKeys = mutableListOf<String>()
    private var job: Job? = null
    @Volatile private var writer: CacheWriter? = null

    override fun start(
        playoutResponse: PlayoutResponse,
        bookmarkMs: Long,
        cacheDurationFromBookmarkMs: Long,
        ssaiStreamUrl: String?,
        prefetchEventListener: PrefetchEventListener?,
        callback: (PrefetchResponse) -> Unit,
    ) {
        val contentUrl = ssaiStreamUrl ?: playoutResponse.session.streamUrl
        job = scope.launch {
            try {
                val dataSource = cacheDataSourceFactory.createDataSourceForDownloading()
                val mediaPlaylists = when (val playlist = load(dataSource, Uri.parse(contentUrl))) {
                    is HlsMultivariantPlaylist ->
                        (listOfNotNull(playlist.variants.firstOrNull()?.url) + (playlist.audios + playlist.subtitles).mapNotNull { it.url })
                            .map { load(dataSource, it) as HlsMediaPlaylist }
                    else -> listOf(playlist as HlsMediaPlaylist)
                }
                val item = PrefetchedItemImpl(contentUrl)
                callback(PrefetchResponse.PrefetchedItemReady(item))
                val fromUs = bookmarkMs * 1000
                val toUs = (bookmarkMs + cacheDurationFromBookmarkMs) * 1000
                val segments = mediaPlaylists.flatMap { media ->
                    media.segments
                        .filter { it.relativeStartTimeUs < toUs && it.relativeStartTimeUs + it.durationUs > fromUs }
                        .flatMap { listOfNotNull(it.initializationSegment, it) }
                        .distinctBy { Triple(it.url, it.byteRangeOffset, it.byteRangeLength) }
                        .map { DataSpec.Builder().setUri(UriUtil.resolveToUri(media.baseUri, it.url)).setPosition(it.byteRangeOffset).setLength(it.byteRangeLength).build() }
                }
                segments.forEachIndexed { index, dataSpec ->
                    write(dataSource, dataSpec)
                    prefetchEventListener?.onProgressUpdate(contentUrl, (index + 1) * 100 / segments.size)
                }
                CvLog.d(tag) { "cached ${segments.size} segments of $contentUrl from $bookmarkMs ms" }
                callback(PrefetchResponse.Completed(item))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                callback(PrefetchResponse.Failed(e))
            }
        }
    }

    override fun stop(removeCachedResource: Boolean) {
        val running = job ?: return
        job = null
        writer?.cancel()
        running.cancel()
        if (removeCachedResource) {
            scope.launch {
                running.join()
                synchronized(cachedKeys) { cachedKeys.toList().also { cachedKeys.clear() } }
                    .forEach { cacheDataSourceFactory.cache?.removeResource(it) }
            }
        }
    }

    private fun load(dataSource: CacheDataSource, uri: Uri) =
        ParsingLoadable.load(dataSource, HlsPlaylistParser(), uri, C.DATA_TYPE_MANIFEST).also { remember(DataSpec(uri)) }

    private fun write(dataSource: CacheDataSource, dataSpec: DataSpec) {
        remember(dataSpec)
        CacheWriter(dataSource, dataSpec, null, null).also { writer = it }.cache()
        writer = null
    }

    private fun remember(dataSpec: DataSpec) {
        synchronized(cachedKeys) { cachedKeys += cacheDataSourceFactory.cacheKeyFactory.buildCacheKey(dataSpec) }
    }
}
