/*
 * Reports DRM readiness through the response callback. It answers at once for unprotected or
 * downloaded content; otherwise the answer comes from the provider's completion, or comes directly
 * when activate throws a FrameworkError.
 */
package com.sky.core.player.sdk.sessionController

import com.sky.core.player.sdk.common.Completable
import com.sky.core.player.sdk.common.ovp.OVP
import com.sky.core.player.sdk.common.ovp.PlaybackType
import com.sky.core.player.sdk.data.DrmType
import com.sky.core.player.sdk.exception.FrameworkError
import com.sky.core.player.sdk.exception.PlayerError
import com.sky.core.player.sdk.playerEngine.drm.DrmProvider

/**
 * Gets the DRM ready for a playout before the player starts: unprotected content needs nothing,
 * protected content activates the device's DRM provider with the playout's protection.
 */
internal class SessionDrmManager(private val drmProvider: DrmProvider) {

    fun performDrmActivation(
        assetType: PlaybackType?,
        protection: OVP.Protection,
        response: (SessionDrmResponse) -> Unit,
    ) {
        // Downloads skip activation here even when they are protected.
        if (protection.type == DrmType.None || assetType == PlaybackType.Download) {
            response(SessionDrmResponse.SessionDrmSuccess)
            return
        }
        try {
            drmProvider.activate(
                protection,
                Completable<Unit, Throwable>(
                    { response(SessionDrmResponse.SessionDrmSuccess) },
                    { error -> response(SessionDrmResponse.SessionDrmError(error.toDrmPlayerError())) }
                )
            )
        } catch (error: FrameworkError) {
            // Other exceptions from activate are not caught and reach the caller.
            response(SessionDrmResponse.SessionDrmError(error.toDrmPlayerError()))
        }
    }

    fun closeDrm() {
        drmProvider.closeDrm()
    }

    /**
     * A PlayerError is passed on unchanged. Anything else is wrapped as a "DRM" error, which uses
     * a FrameworkError's errorMessage before the throwable's message and keeps the throwable as
     * its cause.
     */
    private fun Throwable.toDrmPlayerError(): PlayerError =
        this as? PlayerError ?: PlayerError("DRM", (this as? FrameworkError)?.errorMessage ?: message, cause = this)
}
