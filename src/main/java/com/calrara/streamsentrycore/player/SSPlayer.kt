package com.calrara.streamsentrycore.player

import android.content.Context
import android.view.ViewGroup
import com.calrara.streamsentrycore.config.AppDataProtection
import com.calrara.streamsentrycore.model.ExternalMetadataObject
import com.calrara.streamsentrycore.model.MVPD
import com.calrara.streamsentrycore.shared.StreamSentryShared
import com.sky.core.player.addon.common.ads.FriendlyObstructionView
import com.sky.core.player.sdk.common.DVRWindowMode

/**
 * Implementations override only what they support. Unimplemented controls default to no-ops, and
 * state queries default to false.
 */
interface SSPlayer {
    /**
     * Returns an SSPlayer, so callers can chain further calls on the result.
     */
    fun init(
        context: Context,
        videoType: StreamSentryShared.videoType,
        adsKey: String?,
        currentTimeInMs: Long?,
        mvpd: MVPD?,
    ): SSPlayer

    fun startSession(
        externalMetadataObject: ExternalMetadataObject?,
        appDataProtection: AppDataProtection,
    )

    /**
     * The default does nothing, so players without session restore need not override it.
     */
    fun restoreSession(
        currentTimeInMs: Long?,
        appDataProtection: AppDataProtection,
    ) {
    }

    fun createPlayer(context: Context, viewToPlayLiveProgram: ViewGroup?): SSPlayer

    fun setFriendlyObstructionViews(friendlyViews: MutableList<FriendlyObstructionView>)
    fun play() {}
    fun pause() {}
    fun stop() {}
    fun resume(comesFromBackground: Boolean) {}
    fun mute() {}
    fun unMute() {}
    fun release() {}

    /**
     * seekToLive moves playback to the live position.
     */
    fun seekToLive() {}

    fun updateAppDataProtection(appDataProtection: AppDataProtection)

    /**
     * These defaults report false, so a player that tracks no state reads as not playing, not
     * paused and without captions.
     */
    fun isClosedCaptioningEnabled(): Boolean = false
    fun isPaused(): Boolean = false
    fun isPlaying(): Boolean = false

    /**
     * @param toggle means true - on, false - off.
     */
    fun setClosedCaptioningEnabled(toggle: Boolean) {}


    /**
     * @param dvrMode set player playback to DVR mode
     */
    fun setDVRWindowMode(dvrMode: DVRWindowMode)


    /**
     * addFriendlyObstructionView is used to add a single viewability component back into the player to report viewability
     */
    fun addFriendlyObstructionView(view: FriendlyObstructionView)

    /**
     * removeFriendlyObstructionView is used to remove a single viewability component from the player reported viewability
     */
    fun removeFriendlyObstructionView(view: FriendlyObstructionView)

    /**
     * this method will give time
     * @return -1L if can't get time
     */
    fun getCurrentTime(): Long = -1L

    interface OnVideoPlayerInitializedCallback
}
