package com.sky.core.player.sdk.playerController

import com.sky.core.player.addon.common.ads.AdListener
import com.sky.core.player.sdk.data.SessionItem
import com.sky.core.player.sdk.data.SessionMetadata
import com.sky.core.player.sdk.data.SessionOptions
import com.sky.core.player.sdk.prefetch.PrefetchingController
import com.sky.core.player.sdk.sessionController.SessionController
import com.sky.core.player.sdk.sessionController.SessionEventListener

/**
 * Holds at most one session at a time. A second startSession call fails with FrameworkError until
 * the previous session has been ended, so callers pair each start with endSession. Nullable
 * metadata and listeners are optional. The main-thread check is enforced only in debug builds;
 * release builds do not guard the calling thread.
 */
interface PlayerController {
    /**
     * Starts the player session immediately.
     *
     * @param sessionItem                    the [SessionItem] to load. Must not be null.
     * @param options                        miscellaneous settings ([SessionOptions]) to change default player behaviour
     * @param sessionMetadata                identifiers used to track players throughout the client code base
     * @param sessionEventListener           an optional listener to registers for callbacks as your app loads content into the player
     * @param prefetchingController          optional prefetch controller to trigger item prefetch upon playout start
     * @param adEventListeners                    optional listeners for ad events during player's lifecycle
     * @throws FrameworkError when attempting to start a new [SessionController] while an existing one
     *                        has not been cleaned up.
     * In debug builds, calling this method from a background thread raises an exception.
     */

    fun startSession(
        sessionItem: SessionItem,
        options: SessionOptions = SessionOptions(),
        sessionMetadata: SessionMetadata? = SessionMetadata(),
        sessionEventListener: SessionEventListener? = null,
        prefetchingController: PrefetchingController? = null,
        adEventListeners: List<AdListener> = listOf()
    ): SessionController

    /**
     * Cleans up the player to be re-configured. This must be called before a new call to [startSession].
     *
     * In debug builds, calling this method from a background thread raises an exception.
     */
    fun endSession()
}
