/*
 * Supplies seek-preview thumbnails by fetching DASH thumbnail sprite sheets, caching each decoded
 * sheet in an LruCache keyed by its resolved URL, and cropping the tile that covers a requested
 * position. Thumbnail data events arrive through onNewThumbnailData and are filtered by size and
 * quality only when getThumbnailData is next called. Streams download sheets with OkHttp, while
 * downloaded content (isDownload) reads them from the ExoPlayer download cache. Each downloadSheet
 * call cancels the request it replaces, so warmCache fetches sheets one after another and
 * getThumbnailFor waits on warmCacheLock while it runs. Calls overtaken by a newer position end
 * with CancellationException.
 */
package com.sky.core.player.sdk.thumbnails

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.LruCache

import com.comcast.helio.subscription.ThumbnailDataEvent
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.source.dash.manifest.BaseUrl
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.util.Util
import com.google.common.collect.ImmutableList

import com.sky.core.player.sdk.cvLogger.CvLog

import java.io.IOException
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

import kotlinx.coroutines.CompletableDeferred

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * isDownload selects between reading sheets from downloadCache and fetching them over the network;
 * bitmapCache is the monitor used for every put and final read.
 */
class ThumbnailManagerImpl(private val configuration : ThumbnailConfiguration,
                           private val isDownload: Boolean,
                           private val okHttpClient: OkHttpClient,
                           private val downloadCache: Cache?,
                           private val bitmapCache: LruCache<String, Bitmap>) : ThumbnailManager {

    /**
     * Raw events in arrival order, guarded by this; only changed in onNewThumbnailData.
     */
    private val thumbnailData = mutableListOf<ThumbnailDataEvent>()
    /**
     * Memoized filtered view of thumbnailData; null means getThumbnailData recomputes it on its
     * next call.
     */
    private var thumbnailDataEvents : List<ThumbnailDataEvent>? = null
    /**
     * Position of the most recent getThumbnailFor call, compared at the end to drop superseded
     * calls.
     */
    private val lastRequestedPositionMs = AtomicLong(0)
    /**
     * Lets only one coroutine read from downloadCache at a time; others skip the read and return
     * whatever bitmapCache already holds.
     */
    private val cacheLoadLock = AtomicBoolean(false)

    /**
     * The in-flight OkHttp call paired with the deferred that completes when its response is
     * handled.
     */
    @Volatile
    private var currentSheetRequestPair : Pair<Call, CompletableDeferred<Boolean>>? = null

    /**
     * Non-null only while warmCache runs; getThumbnailFor awaits it instead of starting its own
     * download.
     */
    @Volatile
    private var warmCacheLock: CompletableDeferred<Unit>? = null

    /**
     * Keeps a single width group: the widest when a custom size is set, else the widest or
     * narrowest by quality; for example widths 160 and 320 with Lowest keep only the 160-wide
     * events. Empty input gives an empty list.
     */
    private fun List<ThumbnailDataEvent>.filterByQuality(configuration: ThumbnailConfiguration): List<ThumbnailDataEvent> {
        val groupedList = this.groupByThumbnailWidth()
        return when (configuration.customThumbnailSize != null) {
            true -> groupedList.maxByOrNull { it.key }
            false -> when (configuration.quality) {
                ThumbnailConfiguration.Quality.Highest -> groupedList.maxByOrNull { it.key }
                ThumbnailConfiguration.Quality.Lowest -> groupedList.minByOrNull { it.key }
            }
        }?.value ?: emptyList()
    }
    /**
     * Without a custom size every event passes; all four bounds are inclusive.
     */
    private fun ThumbnailDataEvent.withinCustomThumbnailSize(configuration: ThumbnailConfiguration): Boolean {
        val customSize = configuration.customThumbnailSize ?: return true
        return thumbnailWidth >= customSize.minWidth &&
            thumbnailHeight >= customSize.minHeight &&
            thumbnailWidth <= customSize.maxWidth &&
            thumbnailHeight <= customSize.maxHeight
    }

    /**
     * Empty string when there are no base URLs, so segment URLs resolve against nothing.
     */
    private fun ImmutableList<BaseUrl>?.firstUrlOrEmpty(): String {
        return this?.firstOrNull()?.url ?: ""
    }

    /**
     * linkedSetOf keeps segment order and drops URLs shared by several events.
     */
    private fun getAllThumbnailSheetUrls(durationMs: Long): Set<String> {
        val urls = linkedSetOf<String>()
        for (event in getThumbnailData()) {
            val representation = event.thumbnailRepresentation
            val lastSegmentExclusive = representation.firstSegmentNum + representation.getSegmentCount(
                Util.msToUs(
                    durationMs
                )
            )
            // until excludes the end, so firstSegmentNum 1 with a count of 3 yields segments 1, 2
            // and 3.
            for (segmentNum in representation.firstSegmentNum until lastSegmentExclusive) {
                urls += representation.getSegmentUrl(segmentNum).resolveUri(representation.baseUrls.firstUrlOrEmpty()).toString()
            }
        }
        return urls
    }

    /**
     * Scans from the last-added event, so the latest event whose offset is at or before the
     * position wins; null if the position precedes all of them.
     */
    private fun getThumbnailDataEventFor(positionMs: Long): ThumbnailDataEvent? =
        getThumbnailData().reversed().firstOrNull { thumbnailDataEvent ->
            val presentationTimeOffsetUs =
                thumbnailDataEvent.thumbnailRepresentation.presentationTimeOffsetUs
            presentationTimeOffsetUs <= Util.msToUs(positionMs)
        }

    private fun List<ThumbnailDataEvent>?.groupByThumbnailWidth() =
        this?.groupBy { it.thumbnailWidth } ?: emptyMap()

    /**
     * Each download is awaited before the next starts, because a new downloadSheet call cancels
     * the previous one.
     */
    private suspend fun warmCacheLocked(durationMs: Long) {
        for (url in getAllThumbnailSheetUrls(durationMs)) {
            downloadSheet(url).await()
        }
    }

    /**
     * Cancelling both deferreds makes any coroutine awaiting them throw CancellationException
     * rather than wait forever.
     */
    override fun destroy() {
        currentSheetRequestPair?.let {
            it.first.cancel()
            it.second.cancel()
        }
        warmCacheLock?.cancel()

        // Clean the caches
        synchronized(bitmapCache) {
            bitmapCache.evictAll()
            // Also clears the OkHttp client's own HTTP cache, if it has one.
            okHttpClient.cache?.evictAll()
        }
    }

    // Returns true if the sheet was downloaded and decoded successfully.
    @Synchronized
    internal fun downloadSheet(segmentSheetUrl: String): CompletableDeferred<Boolean> {

        // If there's an existing download going, cancel it
        currentSheetRequestPair?.let {
            // Cancelling the old deferred resumes its awaiters with CancellationException instead
            // of leaving them suspended.
            it.first.cancel()
            it.second.cancel()
        }

        val okHttpRequest = Request.Builder().url(segmentSheetUrl).build()
        val call = okHttpClient.newCall(okHttpRequest)
        val initialRequestFinishedDeferred = CompletableDeferred<Boolean>()
        // Stored before enqueue so getThumbnailFor can compare URLs and join this request.
        currentSheetRequestPair = call to initialRequestFinishedDeferred

        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                CvLog.e(TAG, e) { "Failed to download sheet" }
                // Network failure completes the deferred with false; it is never completed
                // exceptionally.
                initialRequestFinishedDeferred.complete(false)
            }

            override fun onResponse(call: Call, response: Response) {
                var successful = false
                try {
                    response.use {
                        if (response.isSuccessful) {
                            // A non-numeric header throws here and is caught below; a body whose
                            // size differs from the header is treated as truncated and not
                            // decoded.
                            val length = response.header("Content-Length")?.toInt()
                            val rawBytes = response.body!!.byteStream().use { it.readBytes() }
                            val bitmap =
                                if (length != null && rawBytes.size != length) null
                                else BitmapFactory.decodeByteArray(rawBytes, 0, rawBytes.size)
                            if (bitmap != null) {
                                // If the request failed for some reason we just won't use the
                                // thumbnails, the user can still use the player as per normal.
                                synchronized(bitmapCache) {
                                    bitmapCache.put(segmentSheetUrl, bitmap)
                                }
                                successful = true
                            }
                        }
                    }
                } catch (e: Exception) {
                    CvLog.e(TAG, e) { "Failed use downloaded sheet" }
                } finally {
                    // Completing in finally ensures awaiters resume on every path, including
                    // exceptions.
                    initialRequestFinishedDeferred.complete(successful)
                }
            }
        })

        return initialRequestFinishedDeferred
    }

    /**
     * Shares the this monitor with onNewThumbnailData, so the memo is never built from a
     * half-updated list.
     */
    @Synchronized
    override fun getThumbnailData() =
        thumbnailDataEvents
            ?: thumbnailData.filter { it.withinCustomThumbnailSize(configuration) }.filterByQuality(
                configuration
            ).also { thumbnailDataEvents = it }

    override suspend fun getThumbnailFor(positionMs: Long, durationMs: Long): Bitmap? {
        lastRequestedPositionMs.set(positionMs)

        // First get the event that a thumbnail should come from
        val thumbnailDataEvent = getThumbnailDataEventFor(positionMs) ?: return null

        val trackInfo = thumbnailDataEvent.thumbnailRepresentation
        val positionUs = Util.msToUs(positionMs)
        val durationUs = Util.msToUs(durationMs)
        // Segment numbers are indexed relative to the period start, hence the offset subtraction.
        val positionUsInPeriod = positionUs - trackInfo.presentationTimeOffsetUs
        val sheetSegmentNum = trackInfo.getSegmentNum(positionUsInPeriod, durationUs)
        val segmentSheetUrl = trackInfo.getSegmentUrl(sheetSegmentNum)
            .resolveUri(trackInfo.baseUrls.firstUrlOrEmpty()).toString()
        // Crops the tile for the requested position out of the sheet
        val decodedSheet = { sheet: Bitmap ->
            val sheetStartTimeMs =
                Util.usToMs(trackInfo.getTimeUs(sheetSegmentNum) + trackInfo.presentationTimeOffsetUs)
            val thumbnailNumber =
                ((positionMs - sheetStartTimeMs) / (Util.usToMs(trackInfo.getDurationUs(sheetSegmentNum, durationUs)) / (thumbnailDataEvent.horizontalTiles * thumbnailDataEvent.verticalTiles)))
            val row = (thumbnailNumber / thumbnailDataEvent.horizontalTiles).toInt()
            val col = (thumbnailNumber - (row * thumbnailDataEvent.horizontalTiles)).toInt()
            try {
                // Tile index is time since sheet start divided by per-tile time: a 100000 ms sheet
                // of 5x4 tiles gives 5000 ms per tile, so 37000 ms in gives tile 7, row 1, col 2,
                // cropped at x = 2 width, y = 1 height. An out-of-range crop throws and yields
                // null.
                Bitmap.createBitmap(
                    sheet,
                    col * thumbnailDataEvent.thumbnailWidth,
                    row * thumbnailDataEvent.thumbnailHeight,
                    thumbnailDataEvent.thumbnailWidth,
                    thumbnailDataEvent.thumbnailHeight
                )
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        val cacheHit = bitmapCache[segmentSheetUrl]
        val useLocalCacheIfAvailable = isDownload
        if (cacheHit == null) {
            // While warming, this waits for the warm pass, because a download started here would
            // cancel the sheet the warm pass is fetching.
            if ((!useLocalCacheIfAvailable) && warmCacheLock != null) {
                warmCacheLock?.await()
            } else if (!useLocalCacheIfAvailable && currentSheetRequestPair?.first?.request()?.url
                    .toString() != segmentSheetUrl
            ) {
                // No request, or one for a different sheet, is in flight, so this starts its own,
                // cancelling the other.
                downloadSheet(segmentSheetUrl).await()
            } else if (!useLocalCacheIfAvailable) {
                // The same sheet is already downloading, so this joins it instead of restarting
                // it.
                currentSheetRequestPair?.second?.await()
            } else {
                // Downloaded content matches any cache key containing the sheet URL.
                val cacheSingleSpanIfAvailable =
                    downloadCache?.keys?.firstOrNull { it.contains(segmentSheetUrl) }
                // If another coroutine holds the lock, the load is skipped and this call may
                // return null.
                if (cacheSingleSpanIfAvailable != null && cacheLoadLock.compareAndSet(
                        false,
                        true
                    )
                ) {
                    try {
                        // A read or decode that produces no bitmap makes the LruCache put below
                        // throw, which the catch absorbs.
                        val bitmap = BitmapFactory.decodeFile(
                            downloadCache?.startReadWrite(
                                cacheSingleSpanIfAvailable,
                                0,
                                C.LENGTH_UNSET.toLong()
                            )?.file?.path
                        )
                        synchronized(bitmapCache) {
                            bitmapCache.put(segmentSheetUrl, bitmap)
                        }
                    } catch (e: Throwable) {
                        // Read or decode failures leave no thumbnail for this request
                        e.printStackTrace()
                    } finally {
                        // Released on every path so later calls can load again.
                        cacheLoadLock.set(false)
                    }
                }
            }
        }

        return synchronized(bitmapCache) {
            // Checked under the cache lock, after any waiting; a newer call with the same position
            // does not trigger it.
            if (lastRequestedPositionMs.get() != positionMs) {
                throw CancellationException("Superseded by a more recent request $positionMs vs last requested ${lastRequestedPositionMs.get()}")
            }
            // Null when the sheet never reached the cache, for example after a failed, cancelled
            // or skipped load.
            bitmapCache.get(segmentSheetUrl)?.let(decodedSheet)
        }
    }

    override fun onNewThumbnailData(thumbnailDataEvent: ThumbnailDataEvent) {

        // Downloaded content keeps only data whose first sheet is present in the download cache;
        // other events are dropped.
        if (isDownload) {
            // Skip thumbnail data whose first sheet segment is not in the download cache
            val repr = thumbnailDataEvent.thumbnailRepresentation
            val cacheSingleSpan =
                repr.getSegmentUrl(repr.firstSegmentNum).resolveUri(repr.baseUrls.firstUrlOrEmpty())
                    .toString()
            val cacheSingleSpanIfAvailable =
                downloadCache?.keys?.firstOrNull { it.contains(cacheSingleSpan) }
            if (cacheSingleSpanIfAvailable == null) {
                return
            }
        }
        // Appends and invalidates the memo together under the lock getThumbnailData uses.
        synchronized(this) {
            thumbnailData += thumbnailDataEvent
            // clear out the cache for the thumbnail data events so it gets recreated the next time someone queries it
            thumbnailDataEvents = null
        }
    }

    override suspend fun warmCache(durationMs: Long) {
        // Only streams that have cache warming enabled preload their sheets
        if (isDownload || !configuration.warmCache) return
        val deferredCompleted = CompletableDeferred<Unit>()
        try {
            warmCacheLock = deferredCompleted
            warmCacheLocked(durationMs)
        } finally {
            // Completing in finally wakes waiting getThumbnailFor calls even if warming threw;
            // clearing it then lets later calls download on their own.
            warmCacheLock?.complete(Unit)
            warmCacheLock = null
        }
    }

    companion object {
        private const val TAG = "ThumbnailManager"
    }

}
