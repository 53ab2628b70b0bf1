/*
 * Forwards the player's playback, advert, chapter, buffering, seeking and quality events to an
 * Adobe MediaTracker, building each Adobe object from data the analytics provider supplies.
 * trackSessionStart must run first: it creates the main media object, sends it with the session
 * metadata and stores it as the default object for buffer and seek events. Advert and chapter
 * events pass their own objects instead. Every metadata value is turned into a string before
 * sending. An audio language change is only recorded, then sent once with the next chapter start,
 * and tracker calls are skipped while the tracker is null.
 */
package com.sky.core.player.sdk.addon.adobe

import com.adobe.marketing.mobile.Media
import com.adobe.marketing.mobile.MediaTracker
import com.sky.core.player.addon.common.ads.AdBreakData
import com.sky.core.player.addon.common.ads.AdData

internal class AdobeMediaHeartbeatWrapperImpl(
    private val analyticsProvider: AdobeMediaHeartbeatAnalyticsProvider,
    private val adobeMediaHeartbeat: MediaTracker?,
    private val resumed: Boolean,
) : AdobeMediaHeartbeatWrapper {

    /**
     * Holds the main media object from trackSessionStart; until then it is null, so buffer and
     * seek events sent earlier carry no media object.
     */
    private var mediaObject: Map<String, Any>? = null
    /**
     * Set by trackAudioLanguage and cleared by trackChapterStart once that call has sent the new
     * language.
     */
    private var languageChanged = false
    /**
     * Built once at construction with no advert, then reused as the metadata for both advert break
     * start and advert break end.
     */
    private var advertMetadataDictionary = analyticsProvider.buildAdvertMediaInformationDictionary()

    /**
     * The break position is a String parsed with toLong, so a non-numeric value such as "2a"
     * throws NumberFormatException.
     */
    private fun createAdvertBreakMediaObject(advertBreakData: AdBreakData): Map<String, Any> =
        analyticsProvider.buildAdvertBreakDataProvider(advertBreakData).run {
            Media.createAdBreakObject(
                name,
                position.toLong(),
                startTime
            )
        }

    /**
     * The Double position is truncated by toLong, so 2.9 becomes 2.
     */
    private fun createAdvertMediaObject(advertData: AdData): Map<String, Any> =
        analyticsProvider.buildAdvertDataProvider(advertData).run {
            Media.createAdObject(
                name,
                identifier,
                position.toLong(),
                length
            )
        }

    private fun createChapterMediaObject(
        chapterData: AdobeMediaHeartbeatAnalyticsProvider.ChapterData
    ): HashMap<String, Any> {
        return Media.createChapterObject(
            chapterData.name,
            chapterData.position.toLong(),
            chapterData.length,
            chapterData.startTime
        )
    }

    /**
     * With the defaults, a bare call sends the session's media object and no metadata. Values pass
     * through a string template, so a null value is sent as the text "null" and is not dropped.
     */
    private fun trackEvent(
        event: Media.Event,
        mediaObject: Map<String, Any>? = this.mediaObject,
        metadata: Map<String, Any?>? = null
    ) {
        adobeMediaHeartbeat?.trackEvent(event, mediaObject, metadata?.mapValues { "${it.value}" })
    }

    override fun trackAdvertBreakEnded(advertBreakData: AdBreakData) =
        trackEvent(
            Media.Event.AdBreakComplete,
            createAdvertBreakMediaObject(advertBreakData),
            advertMetadataDictionary
        )

    override fun trackAdvertBreakStart(advertBreakData: AdBreakData) =
        trackEvent(
            Media.Event.AdBreakStart,
            createAdvertBreakMediaObject(advertBreakData),
            advertMetadataDictionary
        )

    /**
     * Each advert event builds metadata for that one advert, unlike break events, which reuse the
     * dictionary built at construction.
     */
    override fun trackAdvertEnded(advertData: AdData, advertBreakData: AdBreakData) =
        trackEvent(
            Media.Event.AdComplete,
            createAdvertMediaObject(advertData),
            analyticsProvider.buildAdvertMediaInformationDictionary(advertData)
        )

    override fun trackAdvertSkip(advertData: AdData, advertBreakData: AdBreakData) =
        trackEvent(
            Media.Event.AdSkip,
            createAdvertMediaObject(advertData),
            analyticsProvider.buildAdvertMediaInformationDictionary(advertData)
        )

    override fun trackAdvertStart(advertData: AdData, advertBreakData: AdBreakData) =
        trackEvent(
            Media.Event.AdStart,
            createAdvertMediaObject(advertData),
            analyticsProvider.buildAdvertMediaInformationDictionary(advertData)
        )

    /**
     * Sends nothing now; the new language goes out with the next chapter start.
     */
    override fun trackAudioLanguage(language: String) {
        analyticsProvider.assetOriginalLanguage = language
        languageChanged = true
    }

    /**
     * Replaces the tracker's quality-of-experience values instead of sending an event.
     */
    override fun trackBitrate(bitrate: Long, startupTime: Double, fps: Double, droppedFrames: Long) {
        adobeMediaHeartbeat?.updateQoEObject(Media.createQoEObject(bitrate, startupTime, fps, droppedFrames))
    }

    override fun trackChapterEnded(
        chapterData: AdobeMediaHeartbeatAnalyticsProvider.ChapterData
    ) =
        trackEvent(Media.Event.ChapterComplete, createChapterMediaObject(chapterData))

    override fun trackChapterSkipped(
        chapterData: AdobeMediaHeartbeatAnalyticsProvider.ChapterData
    ) =
        trackEvent(Media.Event.ChapterSkip, createChapterMediaObject(chapterData))

    override fun trackChapterStart(chapterData: AdobeMediaHeartbeatAnalyticsProvider.ChapterData) {
        // The language key is added only after a change: trackAudioLanguage("fr") and then a
        // chapter start send videolanguage = fr, while a second chapter start sends no metadata.
        val map = if (languageChanged)
           mapOf(
               AdobeMediaMetadataKey.VideoInfo.VideoLanguage.key to analyticsProvider.assetOriginalLanguage
           ) else null

        trackEvent(Media.Event.ChapterStart, createChapterMediaObject(chapterData), map)
        // Cleared after sending, so each change is reported only once.
        languageChanged = false
    }

    /**
     * The Elvis turns the null-tracker case into Unit so that the expression has the override's
     * Unit type.
     */
    override fun trackCurrentPosition(currentPositions: Double) =
        adobeMediaHeartbeat?.updateCurrentPlayhead(currentPositions) ?: Unit

    override fun trackDidFinishedBuffering() {
        trackEvent(Media.Event.BufferComplete)
    }

    override fun trackDidFinishedSeeking(time: Long) {
        trackEvent(Media.Event.SeekComplete)
    }

    override fun trackDidStartBuffering() {
        trackEvent(Media.Event.BufferStart)
    }

    override fun trackDidStartSeeking(time: Long) {
        trackEvent(Media.Event.SeekStart)
    }

    override fun trackMediaWasViewedToCompletion() {
        adobeMediaHeartbeat?.trackComplete()
    }

    override fun trackPause() {
        adobeMediaHeartbeat?.trackPause()
    }

    override fun trackPlay() {
        adobeMediaHeartbeat?.trackPlay()
    }

    override fun trackPlaybackError(errorId: String) {
        adobeMediaHeartbeat?.trackError(errorId)
    }

    override fun trackSessionDidEnd() {
        adobeMediaHeartbeat?.trackSessionEnd()
    }

    /**
     * The resumed flag comes from the constructor, so every session that this wrapper starts
     * reports the same value.
     */
    override fun trackSessionStart() {
        val mediaObject = Media
            .createMediaObject(
                analyticsProvider.assetName,
                analyticsProvider.assetIdentifier,
                analyticsProvider.assetDurationInSeconds,
                analyticsProvider.assetType.value,
                Media.MediaType.Video
            ).also {
                // Adds media.resumed to the map Adobe returns, marking whether this session is a
                // resumed one.
                it["media.resumed"] = resumed
            }

        // Metadata is read from the provider at this moment, so provider data has to be updated
        // before this call.
        val mediaInformationDictionary = analyticsProvider.buildMediaInformationDictionary()

        // track session start
        adobeMediaHeartbeat?.trackSessionStart(mediaObject, mediaInformationDictionary.mapValues { "${it.value}" })
        // Stored only after the session start is sent; later events that use the default object
        // send this one.
        this.mediaObject = mediaObject
    }

    public companion object {
        /**
         * Registers the Adobe Media extension, which has to happen before MediaTracker instances
         * are used.
         */
        internal fun init() {
            Media.registerExtension()
        }
    }
}
