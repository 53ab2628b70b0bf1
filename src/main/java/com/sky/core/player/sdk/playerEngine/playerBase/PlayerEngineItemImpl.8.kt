package com.sky.core.player.sdk.playerEngine.playerBase

import android.graphics.Color
import com.comcast.helio.subscription.HelioEventTime
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.metadata.id3.PrivFrame
import com.google.android.exoplayer2.metadata.id3.TextInformationFrame
import com.google.android.exoplayer2.ui.CaptionStyleCompat
import com.sky.core.player.addon.common.error.PlaybackError
import com.sky.core.player.addon.common.playout.CommonTimedMetaData
import com.sky.core.player.sdk.addon.ttml.SleEndTTMLEvent
import com.sky.core.player.sdk.addon.ttml.TTMLParser
import com.sky.core.player.sdk.common.DrmSecurityLevelMode
import com.sky.core.player.sdk.cvLogger.CvLog
import com.sky.core.player.sdk.data.Configuration
import com.sky.core.player.sdk.data.DrmType
import com.sky.core.player.sdk.debug.stats.DataCollector
import com.sky.core.player.sdk.debug.stats.PlaybackData
import com.sky.core.player.sdk.exception.PlayerError
import com.sky.core.player.sdk.exception.PlayerWarning
import com.sky.core.player.sdk.exception.rootCause
import com.sky.core.player.sdk.subtitles.SubtitleAppearance
import com.sky.core.player.sdk.ttml.TimedMetadataHandler
import com.sky.core.player.sdk.util.Capabilities
import com.sky.core.player.sdk.util.isSameLanguage
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import org.kodein.di.direct
import org.kodein.di.instance

abstract class PlayerEngineItemImpl(
    private val capabilities: Capabilities,
    private val configuration: Configuration
) : AbstractPlayerEngineItem(), DataCollector<PlaybackData>,
    PlaybackErrorInducer {

    internal var currentAudioTrackBitrate: Int = 0
    private var currentMaxBitrateCap: Int? = null
    internal var currentMaxResolutionCap: Pair<Int, Int>? = null
    internal var isAdCurrentlyPlaying: Boolean = false
    private var wasSleEndEventNotified: Boolean = false
    private val tag = javaClass.simpleName

    private fun notifyPlayerWarning(warning: Exception) {
        CvLog.w(tag, warning, logger = { "Player warning" })
        // Falls back to the root cause when the warning has no message, so listeners always get
        // some text.
        val playerWarning = PlayerWarning(
            message = warning.message ?: warning.rootCause(),
            throwable = warning
        )
        forEachListener { it.onPlayerWarning(playerWarning) }
    }

    private fun onStreamOpenFailover(failoverUrl: String, failoverCdn: String, exception: Exception) {
        CvLog.d(tag, logger = { "onStreamOpenFailover from [$failoverCdn] to [$failoverUrl]" })
        val failoverToCdnError = PlayerError(
            PlaybackError.CDN_FAILOVER.code,
            exception.message.toString(),
            false,
            playhead = lastKnownPlayhead,
            throwable = exception
        )
        forEachListener { it.onFailoverToOtherCdn(failoverUrl, failoverCdn, failoverToCdnError) }
    }

    private fun processEventMessages(presentationTime: HelioEventTime, metadata: Metadata) {
        val presentationTimeInSeconds = getPresentationTimeInSeconds(presentationTime)

        TimedMetadataHandler.convertEventMessageToCommonTimedData(
            presentationTimeInSeconds,
            metadata
        ).forEach { timedMetaData ->
            timedMetaData.takeIf { it.keys.isNotEmpty() }?.let { data ->
                forEachListener { it.onTimedMetaData(data) }
            }
        }
    }

    private fun processNielsenDtvrTags(presentationTime: HelioEventTime, metadata: Metadata) {
        // Only the first PRIV frame whose owner matches, ignoring case, is reported for each
        // metadata.
        TimedMetadataHandler.getEntries(metadata).asSequence()
            .filterIsInstance<PrivFrame>()
            .filter { it.owner.equals("www.nielsen.com", ignoreCase = true) }
            .firstOrNull()
            ?.also { privFrame ->
                val element = CommonTimedMetaData().apply {
                    addTag("type", "Id3")
                    addTag(
                        "presentationTime",
                        getPresentationTimeInSeconds(presentationTime).toString()
                    )
                    addTag(
                        "messageData",
                        privFrame.owner
                    )
                    addTag(
                        "text",
                        privFrame.owner
                    )
                }
                forEachListener { it.onTimedMetaData(element) }
            }
    }

    private fun processSleBingeTimedMetadata(presentationTime: HelioEventTime, metadata: Metadata) {
        val presentationTimeInSeconds = getPresentationTimeInSeconds(presentationTime)
        CommonTimedMetaData()
            .takeIf {
                TimedMetadataHandler.getEntries(metadata).asSequence()
                    .filterIsInstance<TextInformationFrame>()
                    .filter { entry ->
                        entry.id.contains(
                            TimedMetadataHandler.SLE_BINGE_TAG
                        )
                    }
                    .forEach { entry ->
                        it.addTag(
                            "type",
                            "Id3"
                        )
                        it.addTag(
                            "messageData",
                            entry.value
                        )
                        it.addTag(
                            "presentationTime",
                            presentationTimeInSeconds.toString()
                        )
                    }
                // The takeIf block adds the tags as a side effect. No keys means no frame id
                // contained the binge tag, and nothing is sent.
                it.keys.isNotEmpty()
            }
            ?.let { metaData ->
                forEachListener { it.onTimedMetaData(metaData) }
            }
    }

    private fun processSleEndEvent(eventTime: HelioEventTime, metadata: Metadata) {
        // Notified at most once per item. The flag is set only after a timestamp is derived, so
        // metadata with no TEXT frame or no SleEndTTMLEvent leaves later metadata free to retry.
        if (!wasSleEndEventNotified) {
            TimedMetadataHandler.getEntries(metadata).asSequence()
                .filterIsInstance<TextInformationFrame>()
                .filter { it.id.contains("TEXT") }
                .firstOrNull()
                ?.also { entry ->
                    val streamStartMs = eventTime.toPresentationTimeInMillis().inWholeMilliseconds
                    // Resolved from the DI container only when a TEXT frame is present, so
                    // metadata without one costs no lookup.
                    val sleEndParser =
                        kodein.di.direct.instance<TTMLParser<List<FtiEventWrapper>>>(
                            tag = "TTML_PARSER_SLE_END"
                        )
                    val sleEndTTMLEvents =
                        sleEndParser.parse(entry.value).filterIsInstance<SleEndTTMLEvent>()
                    // Only the first SleEndTTMLEvent counts. The offset is in seconds and is
                    // converted before subtracting: a start time parsing to 90_000 ms with offset
                    // 30 gives 60_000 ms.
                    val sleEndTimestampMs = sleEndTTMLEvents.firstOrNull()?.let { sleEndEventWithOffset ->
                        sleEndParser.parseTime(sleEndEventWithOffset.startTime) - sleEndEventWithOffset.offset.toDuration(DurationUnit.SECONDS).inWholeMilliseconds
                    }

                    sleEndTimestampMs?.let {
                        // Relative time becomes stream time: a stream start of 1_000_000 ms plus
                        // 60_000 gives 1_060_000.
                        val sleEndOffsetTimestampMs = streamStartMs + it
                        wasSleEndEventNotified = true
                        forEachListener {
                            it.onTimedMetaData(CommonTimedMetaData().apply { addTag(CommonTimedMetaData.TAG_SLE_END, sleEndOffsetTimestampMs.toString()) })
                        }
                    }
                }
        }
    }

    private fun refreshVideoViewIfNeeded() {
    }

    private fun reportTrackChangedEvent() {
        // Track changes during ad playback are not reported, and the audio bitrate is not updated.
        if (isAdCurrentlyPlaying) {
            return
        }
        normalizeAudioChannels()

        val audioTrackMetaData = currentExoAudioTrackMetaData()
        val textTrackMetaData = currentExoTextTrackMetaData()

        audioTrackMetaData.firstOrNull { it.isSelected }?.apply {
            // Keeps the bitrate of the selected audio track. It stays unchanged when no audio
            // track is selected.
            currentAudioTrackBitrate = bitrate
            currentMaxBitrateCap?.let { cap ->
                setMaximumVideoQuality(cap, currentMaxResolutionCap, false)
            }
        }

        stuckSubtitleRemover.onTracksChanged(textTrackMetaData.firstOrNull { it.isSelected })

        forEachListener {
            it.onTracksChanged(audio = audioTrackMetaData, text = textTrackMetaData)
        }
    }

    private fun resolveForceSoftwareBackedDrmKeyDecoding(): Boolean {
        // FORCE_SW_DECODING always uses software decoding and USE_MAX_DEVICE_LEVEL never does. Any
        // other mode uses software only when hardware Widevine is revoked.
        return when (configuration.drmSecurityLevelMode) {

            DrmSecurityLevelMode.FORCE_SW_DECODING -> true

            DrmSecurityLevelMode.USE_MAX_DEVICE_LEVEL -> false

            else ->
                capabilities.hardware.isHardwareDrmRevoked(DrmType.Widevine)
        }
    }

    private fun setPreferredAudio() {
        val preferredAudioLang = sessionOptions.preferredAudioLang
        // Languages are tried in preference order. The first one with an available audio track
        // that has no characteristics or a main one wins, and the return skips the fallback below.
        preferredAudioLang?.forEach { language ->
            availableAudio()
                .filter { it.mediaCharacteristics.isEmptyOrHasMain() }
                .firstOrNull { it.language isSameLanguage language }
                ?.also { track ->
                    player?.setPreferredAudioLanguage(track.language)
                    return
                }
        }

        // No language matched a track, so the first preference is passed on anyway. A null or
        // empty list leaves the audio language unset.
        preferredAudioLang?.firstOrNull()?.also { language ->
            player?.setPreferredAudioLanguage(language)
        }
    }

    private fun setPreferredSubtitle() {
        val preferredSubtitleLang = sessionOptions.preferredSubtitleLang
        // Unlike audio, subtitle tracks are not filtered by characteristics. The appearance is
        // applied before the language in every branch.
        preferredSubtitleLang?.forEach { language ->

            availableSubtitles()
                .firstOrNull { it.language isSameLanguage language }
                ?.also { track ->
                    setSubtitleAppearance(sessionOptions.subtitleAppearance)
                    player?.setPreferredTextLanguage(track.language)
                    return
                }
        }

        // Returns so that a non-empty preference list never disables subtitles, even when no track
        // matched.
        preferredSubtitleLang?.firstOrNull()?.also { language ->
            setSubtitleAppearance(sessionOptions.subtitleAppearance)
            player?.setPreferredTextLanguage(language)
            return
        }

        // Reached only when the preference list is null or empty.
        disableSubtitles()
    }

    private fun setSubtitleStyleFromCaptioningManagerWithFallbacks(fallbackStyle: SubtitleAppearance) {
        val captioningManager = getCaptioningManager()

        // With captioning turned off at system level, the fallback is applied without window or
        // edge styling.
        if (!captioningManager.isEnabled) {
            CvLog.d(tag, logger = { "Captioning Manager is disabled so using the fallback style" })
            setSubtitleStylesFromSubtitleAppearance(fallbackStyle)
        } else {
            val userStyle = captioningManager.userStyle
            // A style is only applied when the user has not set both colours
            val captionStyle: CaptionStyleCompat? =
                if (!(userStyle.hasForegroundColor() && userStyle.hasBackgroundColor())) {
                    CvLog.d(
                        tag,
                        logger = { "Captioning Manager has default user's settings, using fallbacks where necessary" })
                    // Fallback values take precedence over the user's. Window colour, edge type
                    // and edge colour are 0, which is transparent with no edge.
                    CaptionStyleCompat(
                        fallbackStyle.textColor ?: userStyle.foregroundColor,
                        fallbackStyle.backgroundColor
                            ?: userStyle.backgroundColor,
                        0,
                        0,
                        0,
                        fallbackStyle.typeface ?: userStyle.typeface
                    )
                } else {
                    null
                }
            // When the user has set both colours, nothing is applied here and the player keeps its
            // current style.
            captionStyle?.let {
                player?.setApplyEmbeddedSubtitleStyle(fallbackStyle.applyEmbeddedSubtitleStyle)
                player?.setSubtitleAppearance(captionStyle = it)
            }
        }
    }

    /**
     * Maps all Subtitle Appearance attributes, including character edges, to the UI when applying a custom subtitle style.
     * Unset colours fall back to white text on a black background with a transparent window and edges.
     *
     * @param subtitleStyle The subtitle appearance.
     */
    private fun setSubtitleStyleFromUser(subtitleStyle: SubtitleAppearance) {
        with(subtitleStyle) {
            // Unset colours default to white text on black, with a transparent window and edge
            // colour. Edge type and typeface pass through unchanged.
            CaptionStyleCompat(
                textColor ?: Color.WHITE,
                backgroundColor ?: Color.BLACK,
                windowColor ?: Color.TRANSPARENT,
                edgeType,
                edgeColor ?: Color.TRANSPARENT,
                typeface
            ).also { style ->
                player?.setApplyEmbeddedSubtitleStyle(applyEmbeddedSubtitleStyle)
                player?.setSubtitleAppearance(
                    captionStyle = style,
                    textHeight = subtitleStyle.textHeight,
                    applyFlags = 1
                )
            }
        }
    }

    /**
     * Maps the subset of the available Subtitle Appearance attributes that do not affect character edges.
     *
     * @param subtitleStyle The subtitle appearance.
     */
    private fun setSubtitleStylesFromSubtitleAppearance(subtitleStyle: SubtitleAppearance) {
        with(subtitleStyle) {
            // Edges are always off here, and window and edge colours are transparent, whatever the
            // appearance holds.
            CaptionStyleCompat(
                textColor ?: Color.WHITE,
                backgroundColor ?: Color.BLACK,
                Color.TRANSPARENT,
                CaptionStyleCompat.EDGE_TYPE_NONE,
                Color.TRANSPARENT,
                typeface
            ).also { style ->
                player?.setApplyEmbeddedSubtitleStyle(applyEmbeddedSubtitleStyle)
                player?.setSubtitleAppearance(
                    captionStyle = style,
                    textHeight = subtitleStyle.textHeight,
                    applyFlags = 1
                )
            }
        }
    }
}
