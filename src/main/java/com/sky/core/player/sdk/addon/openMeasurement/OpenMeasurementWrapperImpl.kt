/*
 * Connects the player's ad lifecycle to the Open Measurement SDK. initialise stores the
 * configuration, loads the OMID script text through resourceReader and activates the SDK on the
 * main dispatcher. trackAdStart then builds a native ad session from the valid verification
 * entries, registers views, starts the session, sends the loaded event, starts media tracking and
 * fires the impression. Later track calls forward to mediaEvents and do nothing while no session
 * is held. endSession, or a start that builds no session, finishes the session and clears
 * adSession, adEvents and mediaEvents together.
 */
package com.sky.core.player.sdk.addon.openMeasurement

import android.content.Context
import com.iab.omid.library.nbcuni1.Omid
import com.iab.omid.library.nbcuni1.adsession.AdEvents
import com.iab.omid.library.nbcuni1.adsession.AdSession
import com.iab.omid.library.nbcuni1.adsession.AdSessionConfiguration
import com.iab.omid.library.nbcuni1.adsession.AdSessionContext
import com.iab.omid.library.nbcuni1.adsession.CreativeType
import com.iab.omid.library.nbcuni1.adsession.FriendlyObstructionPurpose
import com.iab.omid.library.nbcuni1.adsession.ImpressionType
import com.iab.omid.library.nbcuni1.adsession.Owner
import com.iab.omid.library.nbcuni1.adsession.Partner
import com.iab.omid.library.nbcuni1.adsession.VerificationScriptResource
import com.iab.omid.library.nbcuni1.adsession.media.MediaEvents
import com.iab.omid.library.nbcuni1.adsession.media.PlayerState
import com.iab.omid.library.nbcuni1.adsession.media.Position
import com.iab.omid.library.nbcuni1.adsession.media.VastProperties
import com.sky.core.player.addon.common.DeviceContext
import com.sky.core.player.addon.common.DeviceContextImpl
import com.sky.core.player.addon.common.ads.AdPositionType
import com.sky.core.player.addon.common.ads.AdVerificationData
import com.sky.core.player.addon.common.ads.ObstructionViewPurposeType
import com.sky.core.player.addon.common.ads.Quartile
import com.sky.core.player.addon.common.data.AdvertisingViews
import com.sky.core.player.addon.common.internal.util.NativeLogger
import com.sky.core.player.addon.common.playout.ScreenState
import com.sky.core.player.addon.common.util.CoreDelegates
import com.sky.core.player.addon.common.util.ResourceReader
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * Wrapper around external Open Measurement SDK to offer abstraction and testing
 */
internal class OpenMeasurementWrapperImpl(
    private val deviceContext: DeviceContext,
    private val resourceReader: ResourceReader,
    private val logger: NativeLogger
) : OpenMeasurementWrapper {
    /**
     * Application context taken from the device context in init; the cast means any DeviceContext
     * other than DeviceContextImpl throws ClassCastException at construction.
     */
    private val context: Context
    /**
     * Script text from initialise, passed into every ad session context that is created.
     */
    private var omidJS: String? = null
    /**
     * These three fields are set together in trackAdStart and cleared together in resetSession;
     * null means no active session, so the track methods become no-ops.
     */
    private var adEvents: AdEvents? = null
    private var mediaEvents: MediaEvents? = null
    private var adSession: AdSession? = null
    /**
     * Supplies partner name and player version when a session is built; set by initialise.
     */
    private var configuration: OpenMeasurementConfiguration by CoreDelegates.notNullAfterCalling(::initialise)

    init {
        context = (deviceContext as DeviceContextImpl).context.applicationContext
    }

    /**
     * Activation runs on the Main dispatcher, and the caller in activateOMSDK blocks in
     * runBlocking until it returns.
     */
    private suspend fun performOmidActivation(context: Context) {
        withContext(Dispatchers.Main) {
            Omid.activate(context)
        }
    }

    /**
     * Returns true at once if the SDK is already active; otherwise it activates and checks again,
     * so false means activation did not take effect.
     */
    private fun activateOMSDK(): Boolean {
        if (!Omid.isActive()) {
            runBlocking {
                performOmidActivation(context)
            }
            return Omid.isActive()
        }
        return true // Already activated
    }

    // OMSDK Publisher Events override functions

    override fun initialise(
        configuration: OpenMeasurementConfiguration,
        omidResourceName: String,
        omidResourceExtension: String
    ): Boolean {
        // Stored before the script read, so the configuration is kept even when initialise returns
        // false.
        this.configuration = configuration
        val js = resourceReader.readFile(omidResourceName, omidResourceExtension)
        if (js != null) {
            omidJS = js
        } else {
            // A missing script returns false without activating the SDK, and omidJS keeps any
            // earlier value.
            return false
        }

        val isActivated = activateOMSDK()
        return isActivated
    }

    override fun endSession() {
        resetSession()
    }

    override fun trackAdStart(
        duration: Float,
        volume: Float,
        skipOffset: Long?,
        streamUrl: String,
        adPositionType: AdPositionType?,
        advertisingViews: AdvertisingViews?,
        adVerificationList: List<AdVerificationData>?
    ) {
        // Stays false when createNativeAdSession returns null, for example when no verification
        // entry is valid.
        var impressionFired = false
        createNativeAdSession(
            adVerificationDataList = adVerificationList,
            streamUrl = streamUrl
        )?.also { session ->
            adEvents = AdEvents.createAdEvents(session)
            // Both event objects are created from the session before session.start() is called.
            mediaEvents = MediaEvents.createMediaEvents(session)

            // The player view and friendly obstructions are registered before the session starts.
            advertisingViews?.let {
                addViews(session, advertisingViews)
            }

            session.start()
            adSession = session

            // Order after start: loaded event with VAST properties, then media start with duration
            // and volume, then the impression.
            adEvents?.let {
                registerAdLoadEvent(it, adPositionType, skipOffset)
            }

            mediaEvents?.start(
                duration,
                volume
            )

            adEvents?.apply {
                impressionFired = true
                impressionOccurred()
            }
        }
        // With no new session, any earlier session still held is finished and cleared, so later
        // track calls do nothing.
        if (!impressionFired) {
            resetSession()
        }
    }

    override fun trackAdVolumeChange(volume: Float) {
        mediaEvents?.volumeChange(volume)
    }

    override fun trackAdSkipped() {
        mediaEvents?.skipped()
    }

    override fun trackAdPause() {
        mediaEvents?.pause()
    }

    override fun trackAdResume() {
        mediaEvents?.resume()
    }

    override fun trackAdQuartile(quartile: Quartile) {
        // VIEWED_TO_COMPLETION maps to complete(); any other quartile value is ignored.
        when (quartile) {
            Quartile.FIRST_QUARTILE -> {
                mediaEvents?.firstQuartile()
            }

            Quartile.MID_POINT -> {
                mediaEvents?.midpoint()
            }

            Quartile.THIRD_QUARTILE -> {
                mediaEvents?.thirdQuartile()
            }

            Quartile.VIEWED_TO_COMPLETION -> {
                mediaEvents?.complete()
            }
            else -> {
                // no action required
            }
        }
    }


    override fun trackAdDidStartBuffering() {
        mediaEvents?.bufferStart()
    }

    override fun trackAdDidEndBuffering() {
        mediaEvents?.bufferFinish()
    }

    override fun trackPlayerEventChange(screenState: ScreenState) {
        mediaEvents?.playerStateChange(screenState.toNativePlayerState())
    }

    // Private Methods

    private fun resetSession() {
        // The session is finished before the reference is dropped; calling this with no session
        // only nulls the fields.
        adSession?.finish()
        adSession = null
        mediaEvents = null
        adEvents = null
    }

    private fun registerAdLoadEvent(
        adEvents: AdEvents,
        adPositionType: AdPositionType?,
        skipOffset: Long?
    ) {
        // A skipOffset of 5000 gives skippable properties with offset 5000, while null gives
        // non-skippable ones; both pass true and the mapped position, or null when adPositionType
        // is null.
        val vastProperties = skipOffset?.let {
            VastProperties.createVastPropertiesForSkippableMedia(
                it,
                true,
                adPositionType?.toOMPosition()
            )
        } ?: VastProperties.createVastPropertiesForNonSkippableMedia(
            true,
            adPositionType?.toOMPosition()
        )

        adEvents.loaded(vastProperties)
    }

    private fun ScreenState.toNativePlayerState(): PlayerState {
        return when (this) {
            ScreenState.FULLSCREEN -> PlayerState.FULLSCREEN
            ScreenState.NORMAL -> PlayerState.NORMAL
        }
    }

    /**
     * Maps by enum constant name, so each ObstructionViewPurposeType name must exist in
     * FriendlyObstructionPurpose or valueOf throws IllegalArgumentException.
     */
    private fun ObstructionViewPurposeType.toOMPurpose(): FriendlyObstructionPurpose {
        return FriendlyObstructionPurpose.valueOf(
            this.name
        )
    }

    private fun AdPositionType.toOMPosition(): Position {
        return when (this) {
            AdPositionType.PreRoll -> Position.PREROLL
            AdPositionType.MidRoll -> Position.MIDROLL
            AdPositionType.PostRoll -> Position.POSTROLL
        }
    }

    private fun createNativeAdSession(
        adVerificationDataList: List<AdVerificationData>?,
        streamUrl: String
    ): AdSession? {
        val verificationScriptResourceList = createVerificationScriptResourceList(adVerificationDataList)

        // A null or empty resource list yields no session, which makes trackAdStart reset instead
        // of tracking.
        return if (verificationScriptResourceList?.isNotEmpty() == true) {
            // Partner data comes from the stored configuration, so initialise must have set it
            // first; streamUrl is the last argument.
            val context = AdSessionContext.createNativeAdSessionContext(
                Partner.createPartner(configuration.partnerName, configuration.playerVersion),
                omidJS,
                verificationScriptResourceList,
                null,
                streamUrl
            )

            // Video creative with a viewable impression type, impression and media events both
            // owned natively, and false for isolating verification scripts.
            val config = AdSessionConfiguration.createAdSessionConfiguration(
                CreativeType.VIDEO,
                ImpressionType.VIEWABLE,
                Owner.NATIVE,
                Owner.NATIVE,
                false
            )
            AdSession.createAdSession(config, context)
        } else {
            null
        }
    }

    private fun createVerificationScriptResourceList(adVerificationDataList: List<AdVerificationData>?): List<VerificationScriptResource>? {
        // Null input returns null; entries failing isValid are dropped, and the !! assertions
        // throw if an entry passes isValid with a null URL or vendor key.
        val verificationScriptResourceList = adVerificationDataList?.run {
            filter { it.isValid }
                .map {
                    createVerificationScriptResource(
                        it.javascriptUrl!!,
                        it.vendorKey!!,
                        it.parameters
                    )
                }
        }
        return verificationScriptResourceList
    }

    private fun createVerificationScriptResource(
        javaScriptResourceUrl: String,
        vendorKey: String,
        verificationParameters: String?
    ): VerificationScriptResource {
        // A malformed URL string throws MalformedURLException, which propagates out of
        // trackAdStart.
        val jsResourceUrl = URL(javaScriptResourceUrl)

        // Parameters that are non-empty produce a resource carrying vendor key and parameters;
        // null or empty ones produce a URL-only resource and vendorKey goes unused.
        return if (verificationParameters?.isNotEmpty() == true) {
            VerificationScriptResource.createVerificationScriptResourceWithParameters(
                vendorKey,
                jsResourceUrl,
                verificationParameters
            )
        } else {
            VerificationScriptResource.createVerificationScriptResourceWithoutParameters(
                jsResourceUrl
            )
        }
    }

    private fun addViews(session: AdSession, advertisingViews: AdvertisingViews) {
        // The player view is optional, and every friendly obstruction is registered with its
        // mapped purpose and detailed reason.
        advertisingViews.playerView?.also {
            session.registerAdView(it)
        }

        advertisingViews.friendlyObstructionViewList.forEach { obstructionView ->
            session.addFriendlyObstruction(
                obstructionView.view,
                obstructionView.purposeType.toOMPurpose(),
                obstructionView.detailedReason
            )
        }
    }
}
