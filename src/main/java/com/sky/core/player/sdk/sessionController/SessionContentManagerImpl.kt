/*
 * Turns a session item into a playable response by asking the OVP service for playback parameters,
 * then reshaping the result before passing it back through a callback. On success it signals PIN
 * success on the main thread, optionally demotes a penalized CDN, rebuilds every endpoint URL and
 * the session stream URL with extra query parameters, and, unless the DVR window mode is DEFAULT,
 * resizes the DVR window for Linear and SingleLiveEvent streams. Failures become a PIN-required
 * response, a plain error response, or a call to the constructor's onOvpError. Heartbeats start
 * and stop through the same service, and sessionOptions can be replaced at any time.
 */
package com.sky.core.player.sdk.sessionController

import android.net.Uri
import com.sky.core.player.addon.common.StreamVariantData
import com.sky.core.player.sdk.common.Completable
import com.sky.core.player.sdk.common.DVRWindowMode
import com.sky.core.player.sdk.common.JourneyContext
import com.sky.core.player.sdk.common.ovp.OVP
import com.sky.core.player.sdk.common.ovp.PlaybackType
import com.sky.core.player.sdk.common.ovp.PlayoutResponse
import com.sky.core.player.sdk.data.OvpSessionItem
import com.sky.core.player.sdk.data.PinOvpError
import com.sky.core.player.sdk.data.SessionItem
import com.sky.core.player.sdk.data.SessionMetadata
import com.sky.core.player.sdk.data.SessionOptions
import com.sky.core.player.sdk.exception.OvpException
import com.sky.core.player.sdk.ovpService.OVPService
import com.sky.core.player.sdk.util.ManifestManipulatorUtil
import com.sky.core.player.sdk.util.ThreadScope
import com.sky.core.player.sdk.util.UrlUtil
import com.sky.core.player.sdk.util.moveToLastPosition
import com.sky.core.player.sdk.util.setDvrWindowTo
import com.sky.core.player.sdk.util.toStreamVariantData
import org.kodein.di.DIAware
import org.kodein.di.factory
import org.kodein.di.instance

/**
 * The sessionOptions field is mutable so updateSessionOptions can swap it; every later read,
 * including reads inside callbacks still in flight, sees the newest value.
 */
internal class SessionContentManagerImpl(
    private var sessionOptions: SessionOptions,
    private val sessionMetadata: SessionMetadata,
    private val onOvpError: (e: Exception) -> Unit,
    coreInjector: DIAware,
) : SessionContentManager {

    /**
     * Nullable, so PIN success events are silently dropped until a listener is set.
     */
    private var sessionListener: SessionEventListener? = null
    private val ovpService: OVPService by coreInjector.instance()
    private val threadScope: ThreadScope by coreInjector.instance()
    private val urlUtil: UrlUtil by coreInjector.instance()
    /**
     * Each call wraps the given Uri.Builder in a fresh manipulator, so query edits land on the
     * builder that rebuildUrl is currently working on.
     */
    private val manifestManipulatorUtilFactory: (Uri.Builder) -> ManifestManipulatorUtil by coreInjector.factory()

    override fun setSessionEventListener(sessionListener: SessionEventListener?) {
        this.sessionListener = sessionListener
    }

    override fun startHeartbeat(
        sessionItem: SessionItem,
        sessionMetadata: SessionMetadata,
        streamPosition: () -> Long?,
        onError: (OvpException) -> Unit
    ) {
        // Completion is ignored; a heartbeat failure is reported twice, first to the caller's
        // onError and then to the session-wide onOvpError.
        ovpService.startHeartbeat(
            sessionItem = sessionItem,
            sessionMetadata = sessionMetadata,
            streamPosition = streamPosition,
            callback = com.sky.core.player.sdk.common.Completable(
                onComplete = {},
                onError = { ovpException ->
                    onError(ovpException)
                    onOvpError(ovpException)
                }
            )
        )
    }

    override fun startOvpRequest(
        sessionItem: SessionItem,
        pinAttempts: Int,
        journeyContext: JourneyContext?,
        isPrefetchEnabled: Boolean,
        penalizedCdnName: String?,
        response: (SessionContentResponse) -> Unit
    ) {
        // Passes the options held at call time, but the success path reads sessionOptions again
        // when the response arrives.
        ovpService.getPlaybackParameters(
            sessionItem = sessionItem,
            sessionOptions = sessionOptions,
            sessionMetadata = sessionMetadata,
            journeyContext = journeyContext,
            isPrefetch = isPrefetchEnabled,
            completable = Completable(
                onComplete = { playoutResponse ->
                    onPlayoutResponse(
                        sessionItem = sessionItem,
                        response = response,
                        penalizedCdnName = penalizedCdnName,
                        playoutResponse = playoutResponse,
                    )
                },
                onError = { e ->
                    onError(
                        sessionItem = sessionItem,
                        response = response,
                        pinAttempts = pinAttempts,
                        e = e,
                    )
                }
            )
        )
    }

    override fun stopHeartbeat(sessionItem: SessionItem) {
        ovpService.stopHeartbeat(sessionItem)
    }

    override fun updateSessionOptions(newSessionOptions: SessionOptions) {
        sessionOptions = newSessionOptions
    }

    /**
     * Only PIN-related OVP codes and non-OVP exceptions reach the response callback; every other
     * OVP error goes to onOvpError and the caller's response is never invoked.
     */
    private fun onError(
        sessionItem: SessionItem,
        response: (SessionContentResponse) -> Unit,
        pinAttempts: Int,
        e: Exception,
    ) {
        when (e is OvpException) {
            true -> {
                PinOvpError.fromStatusCode((e as OvpException).statusCode).also { ovpErrorCode ->
                    when (ovpErrorCode) {
                        // These three codes mean a PIN is needed; pinAttempts is passed through
                        // unchanged, so the caller owns counting retries.
                        PinOvpError.OVP_00019, PinOvpError.OVP_00020, PinOvpError.OVP_00101 -> {
                            // A PIN prompt only makes sense for OVP items, so other item types
                            // with the same codes are treated as ordinary OVP errors.
                            when (sessionItem is OvpSessionItem) {
                                true -> {
                                    response(
                                        SessionContentResponse.WaitingForPin(
                                            errorCode = ovpErrorCode,
                                            pinAttempts = pinAttempts
                                        )
                                    )
                                }
                                else -> {
                                    onOvpError(e)
                                }
                            }
                        }
                        else -> {
                            onOvpError(e)
                        }
                    }
                }
            }
            else -> response(SessionContentResponse.Error(e))
        }
    }

    private fun onPlayoutResponse(
        sessionItem: SessionItem,
        response: (SessionContentResponse) -> Unit,
        penalizedCdnName: String?,
        playoutResponse: PlayoutResponse,
    ) {

        // Fires before any URL work, so the listener hears of the PIN success even if later steps
        // fail.
        this@SessionContentManagerImpl.dispatchOnPinSuccessEvent(sessionItem)

        // Penalizing runs before URL rebuilding so the session URL taken from the new first
        // endpoint still gets the extra parameters, exactly once.
        if (penalizedCdnName != null) {
            penalizeCdn(playoutResponse, penalizedCdnName)
        }

        var updatedResponse = appendAdditionalParams(playoutResponse)
        // With DEFAULT mode the DVR window from the service is kept as is.
        if (sessionOptions.dvrWindowMode != DVRWindowMode.DEFAULT) {
            updatedResponse = applyVariantLogic(sessionItem, updatedResponse)
        }
        response(SessionContentResponse.Success(updatedResponse))
    }

    private fun appendAdditionalParams(playoutResponse: PlayoutResponse): PlayoutResponse {
        // A null or empty endpoint list is left untouched; otherwise the list is replaced by
        // rebuilt copies in the same order.
        if (playoutResponse.asset?.endpoints?.isNotEmpty() == true) {
            val cdns = mutableListOf<OVP.Cdn>()
            playoutResponse.asset?.endpoints?.forEach { cdn ->
                val url = rebuildUrl(cdn.url, playoutResponse.assetType)
                cdns.add(cdn.copy(url = url))
            }
            playoutResponse.asset?.endpoints = cdns
        }

        // The session must be OVP.Session.Original here; copy keeps its other fields and replaces
        // only streamUrl.
        playoutResponse.session = (playoutResponse.session as OVP.Session.Original).copy(
            streamUrl = rebuildUrl(
                playoutResponse.session.streamUrl,
                assetType = playoutResponse.assetType
            )
        )

        return playoutResponse
    }

    private fun dispatchOnPinSuccessEvent(sessionItem: SessionItem) {
        threadScope.postInMainThreadIfNeeded(true) {
            // Only an OvpSessionItem carrying a non-null pin counts as a PIN success; other items
            // post a no-op.
            if ((sessionItem as? OvpSessionItem)?.pin != null) {
                sessionListener?.onPinSuccess()
            }
        }
    }

    /**
     * The original manifest query params are always added; the builder lambda adds manifest
     * manipulator params only for non-download assets when usesManifestManipulator is set.
     */
    private fun rebuildUrl(url: String, assetType: PlaybackType): String {
        return urlUtil.addParamsToUrl(
            url, sessionOptions.originalManifestUrlQueryParams
        ) {
            if (assetType != PlaybackType.Download) {
                if (sessionOptions.usesManifestManipulator) {
                    manifestManipulatorUtilFactory(it).appendForcedNarrativeParam()
                        .enableAllAudioLanguages().enableAllSubtitleLanguages()
                }
            }
        }
    }

    private fun applyVariantLogic(
        sessionItem: SessionItem,
        playoutResponse: PlayoutResponse,
    ): PlayoutResponse = when (playoutResponse.assetType) {
        // These playback types keep the service's DVR window whatever the mode.
        PlaybackType.VOD, PlaybackType.FullEventReplay, PlaybackType.Download,
        PlaybackType.Clip, PlaybackType.Preview -> playoutResponse

        PlaybackType.Linear -> {
            applyVariantForLinear(
                response = playoutResponse,
                sessionItem = sessionItem,
            )
        }

        PlaybackType.SingleLiveEvent -> {
            applyVariantForSingleLiveEvent(
                response = playoutResponse,
                sessionItem = sessionItem,
            )
        }
    }

    private fun applyVariantForLinear(
        response: PlayoutResponse,
        sessionItem: SessionItem
    ): PlayoutResponse {
        val streamVariantData = response.toStreamVariantData()
        // Harmonic streams get two minutes under INFINITE and two hours otherwise; IStreamPlanet
        // always gets two hours; any other variant returns the response unchanged.
        val windowDuration = when (streamVariantData) {
            is StreamVariantData.Harmonic -> when (sessionOptions.dvrWindowMode) {
                DVRWindowMode.INFINITE -> StreamVariantData.WindowDuration.TwoMinutes
                else -> StreamVariantData.WindowDuration.TwoHours
            }
            is StreamVariantData.IStreamPlanet -> StreamVariantData.WindowDuration.TwoHours
            else -> return response
        }

        val updatedPlayoutResponse = response.setDvrWindowTo(windowDuration, sessionItem)
        return updatedPlayoutResponse
    }

    private fun applyVariantForSingleLiveEvent(
        response: PlayoutResponse,
        sessionItem: SessionItem
    ): PlayoutResponse {
        val streamVariantData = response.toStreamVariantData()
        // Same rules as Linear except a Harmonic stream outside INFINITE mode gets four hours
        // instead of two, e.g. a Harmonic single live event with a non-DEFAULT, non-INFINITE mode
        // ends up with FourHours.
        val windowDuration = when (streamVariantData) {
            is StreamVariantData.Harmonic -> when (sessionOptions.dvrWindowMode) {
                DVRWindowMode.INFINITE -> StreamVariantData.WindowDuration.TwoMinutes
                else -> StreamVariantData.WindowDuration.FourHours
            }
            is StreamVariantData.IStreamPlanet -> StreamVariantData.WindowDuration.TwoHours
            else -> return response
        }

        val updatedPlayoutResponse = response.setDvrWindowTo(windowDuration, sessionItem)
        return updatedPlayoutResponse
    }

    // Moves the penalized CDN to the end of the list and points the session at the first remaining endpoint.
    private fun penalizeCdn(response: PlayoutResponse, cdnName: String) {
        response.asset?.endpoints?.let { endpoints ->
            val updatedEndpoints = endpoints.moveToLastPosition {
                it.name == cdnName
            }
            // If moveToLastPosition yields null the endpoint list is left as it was.
            updatedEndpoints?.let {
                response.asset?.endpoints = it
            }
        }
        // The session is rebuilt from the first endpoint's url and adsUrl, e.g. endpoints A, B, C
        // with A penalized leave the session on B; with no endpoints the session is kept.
        response.asset?.endpoints?.firstOrNull()?.let { endpoint ->
            response.session = OVP.Session.Original(
                streamUrl = endpoint.url,
                adsUrl = endpoint.adsUrl
            )
        }
    }
}
