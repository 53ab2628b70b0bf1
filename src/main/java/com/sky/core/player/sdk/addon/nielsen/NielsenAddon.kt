package com.sky.core.player.sdk.addon.nielsen

import com.sky.core.player.addon.common.ads.AdBreakData
import com.sky.core.player.addon.common.ads.AdData
import com.sky.core.player.addon.common.ads.AdPositionType
import com.sky.core.player.addon.common.data.RetryMode
import com.sky.core.player.addon.common.error.CommonPlayerError
import com.sky.core.player.addon.common.internal.util.NativeLogger
import com.sky.core.player.addon.common.metadata.AssetMetadata
import com.sky.core.player.addon.common.playout.CommonPlaybackType
import com.sky.core.player.addon.common.playout.CommonPlayoutResponseData
import com.sky.core.player.addon.common.playout.CommonTimedMetaData
import com.sky.core.player.addon.common.session.CommonSessionItem
import com.sky.core.player.addon.common.session.CommonSessionOptions
import com.sky.core.player.addon.common.session.PrefetchStage
import com.sky.core.player.addon.common.session.RemoteConfigData
import com.sky.core.player.addon.common.session.UserMetadata
import com.sky.core.player.sdk.addon.metadata.AddonMetadataAdapter
import com.sky.core.player.sdk.addon.metadata.AddonWithMetadata
import com.sky.core.player.sdk.addon.nielsen.metadata.NielsenMetadata
import kotlin.math.abs
import kotlin.properties.Delegates

public class NielsenAddon(
    /** Provides a [NielsenWrapper] for the given app config data. */
    internal val wrapperProvider: (Map<String, String>) -> NielsenWrapper,
    configuration: NielsenConfiguration,
    metadataAdapter: AddonMetadataAdapter<NielsenMetadata>,
    logger: NativeLogger,
) : AddonWithMetadata<NielsenMetadata, AddonMetadataAdapter<NielsenMetadata>>(metadataAdapter) {

    /**
     * If this is true, `AdInfo` is currently being used to update the trackers.
     * Otherwise `ContentInfo` is being used to update them.
     */
    private var isInsideAdBreak: Boolean = false

    /** `true` while a retry is in progress, between [sessionWillRetry] and
     * [sessionDidRetry] or [sessionFailedToRetry]. */
    private var isRetrying: Boolean = false

    /** Lazy initializer that initializes Nielsen wrapper depending on values returned by
     * [NielsenConfiguration] methods. */
    private val wrapper by lazy {
        // This reads assetType, which is set only in initialiseAddon, so touching wrapper before
        // that throws. Lazy caches the first choice, so later metadata changes never swap the
        // wrapper.
        if (
            (!(configuration.isNielsenTrackingEnableForPlaybackType(assetType)))
        ) {
            // log if disabled and return no op wrapper as the default one.
            logger.info("Nielsen tracking is disabled for playback type: ${assetType}")
            NoOpNielsenWrapper()
        } else {
            when (metadata.nielsenTrackingType) {
                CommonPlayoutResponseData.NielsenTrackingType.DCR,
                CommonPlayoutResponseData.NielsenTrackingType.DTVR ->
                    LoggingNielsenWrapper(logger = logger) {
                        // Use the Nielsen App info to provide it to the wrapperProvider
                        metadata.appConfigDictionary.forEach { (key, value) ->
                            logger.info("SDK init param: $key = $value")
                        }
                        // This runs on the first call made through the logging wrapper, not when
                        // this branch is chosen.
                        wrapperProvider(metadata.appConfigDictionary)
                    }

                CommonPlayoutResponseData.NielsenTrackingType.None -> {
                    // Nielsen tracking is disabled from the backend
                    logger.info("Nielsen tracking is disabled")
                    NoOpNielsenWrapper()
                }
            }
        }
    }

    /**
     * Last playhead position seen in the metadata. Used to limit the updates being sent.
     */
    private var lastKnownPlayhead: Long? = null

    /** `true` if tracking in [wrapper] has been stopped. */
    private var isTrackingStopped: Boolean = true

    /**
     * Returns early if retrying or the tracking is stopped, otherwise:
     * 1. Check if there is a new value available on [NielsenMetadata.nielsenPlayheadPosition].
     * 2. Check if the value is different then [lastKnownPlayhead].
     * 3. Set this value with [NielsenWrapper.setPlayheadPosition].
     */
    private fun processNielsenPlayheadUpdate() {
        if (isRetrying || isTrackingStopped) return

        val newPlayheadPosition = metadata.nielsenPlayheadPosition
        val lastKnownPlayhead = lastKnownPlayhead

        val hasPlayheadPosition = (newPlayheadPosition != null)
        // With no earlier value, this always counts as changed. Because positions are Long, ">= 1"
        // is true for any difference, e.g. 4000 vs 4001. A null new value is filtered out by
        // hasPlayheadPosition.
        val playheadValueHasChanged =
            lastKnownPlayhead?.let { abs(newPlayheadPosition?.minus(it) ?: Long.MAX_VALUE) >= 1L }
                ?: true

        if (hasPlayheadPosition && playheadValueHasChanged) {
            setPlayheadPositionIfNeeded()
        }

        // This is stored even when null, so after a null reading the next non-null position is
        // always sent.
        this.lastKnownPlayhead = metadata.nielsenPlayheadPosition
    }

    /** Resume tracking using [NielsenWrapper.loadMetadata] if it's already stopped */
    private fun resumeTracking() {
        // Repeated resumes, e.g. nativePlayerWillPlay then onAdStarted, send loadMetadata only
        // once until the next stop.
        if (isTrackingStopped) {
            isTrackingStopped = false
            // isInsideAdBreak picks ad or content info here, so callers set the flag before
            // resuming, as onAdBreakEnded does.
            wrapper.loadMetadata(metadata = if (isInsideAdBreak) metadata.adInfo else metadata.contentInfo)
        }
    }

    /** Set playhead position in the Nielsen API when it's not null. */
    private fun setPlayheadPositionIfNeeded() {
        val playheadPosition = metadata.nielsenPlayheadPosition
        // Only DCR is sent playhead positions. DTVR gets ID3 tags through onTimedMetaData instead.
        if (
            metadata.nielsenTrackingType ==
            CommonPlayoutResponseData.NielsenTrackingType.DCR &&
            playheadPosition != null
        ) {
            wrapper.setPlayheadPosition(playheadPosition)
        }
    }

    /** If tracking is already stopped, it returns early.
     * Otherwise it calls [NielsenWrapper.stop], unless this is before a preroll. */
    private fun stopTracking(isBeforePreroll: Boolean = false) {
        if (!isTrackingStopped) {
            // Before a preroll, nothing is sent to the wrapper. The flag still flips, so the next
            // resume calls loadMetadata.
            if (!isBeforePreroll) {
                setPlayheadPositionIfNeeded()
                wrapper.stop()
            }
            isTrackingStopped = true
        }
    }

    override fun initialiseAddon(
        sessionItem: CommonSessionItem,
        sessionOptions: CommonSessionOptions?,
        userMetadata: UserMetadata?,
        prefetchStage: PrefetchStage,
        remoteConfigData: RemoteConfigData
    ): Boolean {
        assetType = sessionItem.assetType
        // Downloads and previews return false, but assetType is still set first.
        return when (sessionItem.assetType) {
            CommonPlaybackType.Download,
            CommonPlaybackType.Preview -> false
            else -> true
        }
    }

    override fun name() = "nielsen"

    override fun nativePlayerWillPause() = stopTracking()

    override fun nativePlayerWillPlay() = resumeTracking()

    override fun onAdBreakEnded(adBreak: AdBreakData) {
        // Ad breaks without any ads don't affect tracking.
        if (adBreak.ads.isEmpty()) return
        isInsideAdBreak = false
        resumeTracking()
    }

    override fun onAdBreakStarted(adBreak: AdBreakData) {
        // Ad breaks without any ads don't affect tracking.
        if (adBreak.ads.isEmpty())
            return

        // A break with no position counts as not being a preroll.
        stopTracking(isBeforePreroll = adBreak.positionWithinStream?.type == AdPositionType.PreRoll)
        isInsideAdBreak = true
    }

    override fun onAdEnded(adData: AdData, adBreak: AdBreakData) {
        stopTracking()
    }

    override fun onAdError(error: CommonPlayerError, adData: AdData?, adBreak: AdBreakData) {
        stopTracking()
    }

    override fun onAdPositionUpdate(
        adPosition: Long,
        adBreakPosition: Long,
        adData: AdData,
        adBreak: AdBreakData
    ) {
        // Ad positions feed the playhead only inside a break, and content time only outside it.
        // The two never interleave on the shared lastKnownPlayhead.
        if (isInsideAdBreak) {
            processNielsenPlayheadUpdate()
        }
    }

    override fun onAdStarted(adData: AdData, adBreak: AdBreakData) = resumeTracking()

    override fun onSessionEndAfterContentFinished() {
        // The final position is sent before end(). This path does not touch isTrackingStopped.
        setPlayheadPositionIfNeeded()
        wrapper.end()
    }

    override fun onSessionErrored() = stopTracking()

    override fun onSessionKilled() = stopTracking()

    override fun onTimedMetaData(timedMetaData: CommonTimedMetaData) {
        if (
            metadata.nielsenTrackingType ==
            CommonPlayoutResponseData.NielsenTrackingType.DTVR &&
            timedMetaData.hasNielsenData()
        ) {
            timedMetaData.getString("text")?.let { wrapper.sendID3(it) }
        }
    }

    override fun playbackCurrentTimeChanged(currentTimeInMillis: Long) {
        if (!isInsideAdBreak) {
            processNielsenPlayheadUpdate()
        }
    }

    override fun playbackCurrentTimeChangedWithoutSSAI(currentTimeInMillis: Long) {
        if (!isInsideAdBreak) {
            processNielsenPlayheadUpdate()
        }
    }

    override fun sessionDidRetry(
        playoutResponseData: CommonPlayoutResponseData,
        assetMetadata: AssetMetadata?,
        mode: RetryMode
    ) {
        isRetrying = false
        resumeTracking()
    }

    override fun sessionDidStart(
        playoutResponseData: CommonPlayoutResponseData,
        assetMetadata: AssetMetadata?
    ) {
        // play() must come before resumeTracking so that loadMetadata follows it.
        wrapper.play(contentInfo = metadata.streamInfoForPlay)
        resumeTracking()
    }

    override fun sessionFailedToRetry(error: CommonPlayerError) {
        // Tracking stays stopped after a failed retry until a later resume.
        isRetrying = false
    }

    override fun sessionWillRetry(error: CommonPlayerError) {
        stopTracking()
        // Only playhead updates check this flag. resumeTracking does not.
        isRetrying = true
    }

    override fun updateAssetMetadata(assetMetadata: AssetMetadata?) {
        // sends a stop event and triggers a new play event with the updated metadata,
        // then resumes tracking
        stopTracking()
        // This uses the current metadata, which may differ from what the earlier play() sent.
        wrapper.play(contentInfo = metadata.streamInfoForPlay)
        resumeTracking()
    }

    /**
     * The type of the asset, taken from the session item in [initialiseAddon].
     * Note that this is only used for tracking enablement and is NOT the same
     * as the Nielsen specific asset Type
     */
    internal var assetType: CommonPlaybackType by Delegates.notNull()
        private set

    companion object {
        private fun CommonTimedMetaData.hasNielsenData(): Boolean {
            // This is a plain substring match on the "text" field. A missing field counts as no
            // Nielsen data.
            return getString("text")?.contains("www.nielsen.com") == true
        }
    }
}
