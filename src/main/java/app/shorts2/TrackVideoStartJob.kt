/*
 * Waits three seconds, then reports a video play through the Velledex tracker's default selector
 * with Parse.ly metadata built from the video, unless remoteConfig reports Velledex as disabled.
 * The duration string becomes whole seconds, missing text fields become empty strings, and any
 * exception while building or sending the event is logged rather than thrown.
 */
package app.shorts2

import com.parsely.parselyandroid.ParselyVideoMetadata
import app.dates.DateUtils
import logging.AppLogger
import util.parseTimeToMillis
import app.events2.splitCommaList
import app.model.video.Video
import app.velledex.VelledexVideoTracker

/**
 * Reports the start of a video to Parse.ly after a three second delay.
 */
class TrackVideoStartJob(private val video: Video, private val viewModel: ShortsViewModel) {
    suspend fun run() {
        // delay suspends and can be cancelled, so cancelling the calling coroutine within these
        // three seconds skips the report.
        kotlinx.coroutines.delay(3000)
        val durationMs = video.thumbnail.duration?.let {
            parseTimeToMillis(it)
        } ?: 0L
        // Integer division truncates: a duration of 90500 ms gives 90 seconds, and a missing
        // duration gives 0.
        val durationSec = (durationMs / 1000).toInt()
        val tracker = viewModel.velledexTracker
        with(tracker) {
            val videoUrl = video.link ?: ""
            val videoTitle = video.title ?: ""
            val videoId = video.mpxGuid ?: ""
            val imageUrl = video.imageUrl
            val pubDateStr = video.pubDate
            val channelSectionStr = video.tags
            val category = ""
            val contentSource = video.contentSource

            if (!remoteConfig.isVelledexDisabled()) {
                try {
                    val sections = splitCommaList(category)
                    val tags = splitCommaList(channelSectionStr)
                    // An empty thumbnail or title is sent as null rather than as an empty string.
                    val thumbnail = imageUrl.ifEmpty { null }
                    val title = videoTitle.ifEmpty { null }
                    val publishedDate = DateUtils.toCalendar(pubDateStr)
                    // The link fills both videoId here and the first trackPlay argument; mpxGuid
                    // travels only as cms_id in the extra map.
                    val eventData = ParselyVideoMetadata(
                        authors = sections,
                        videoId = videoUrl,
                        section = null,
                        tags = tags,
                        thumbUrl = thumbnail,
                        title = title,
                        pubDate = publishedDate,
                        durationSeconds = durationSec
                    )
                    VelledexVideoTracker.defaultSelector().trackPlay(
                        videoUrl,
                        "",
                        eventData,
                        buildMap {
                            put("cms_id", videoId)
                            put("content_source", contentSource)
                            put("video_duration", durationSec)
                        }
                    )
                } catch (e: Exception) {
                    AppLogger.instance.error(e, "Parse.ly trackVideoStart error")
                }
            }
        }
    }
}
