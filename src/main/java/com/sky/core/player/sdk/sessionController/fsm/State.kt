package com.sky.core.player.sdk.sessionController.fsm

import com.sky.core.player.sdk.BuildConfig
import com.sky.core.player.sdk.cvLogger.CvLog
import com.sky.core.player.sdk.exception.SessionError

/**
 * A session state defines the set of actions that should be executed for a given set of external stimuli.
 */
internal sealed interface State {

    /**
     * Executed whenever becoming the active state
     */
    fun becomeActive() = maybeThrow()

    /**
     * External stimulus informing us that the PEI has become ready
     */
    fun playerInitializing() = maybeThrow()

    /**
     * External stimulus informing us that the PEI has begun the process of loading a stream
     */
    fun playerLoading() = maybeThrow()

    /**
     * External stimulus informing us that the PEI has started playing
     */
    fun playerPlaying() = maybeThrow()

    /**
     * External stimulus informing us that the PEI has paused
     */
    fun playerPaused() = maybeThrow()

    /**
     * External stimulus informing us that the PEI has begun to rebuffer
     */
    fun playerRebuffering() = maybeThrow()

    /**
     * External stimulus informing us that the PEI has started to seek
     */
    fun playerSeeking() = maybeThrow()

    /**
     * External stimulus informing us that the PEI has retried a stream
     */
    fun playerRetrying() = maybeThrow()

    /**
     * External stimulus informing us that the PEI has errored.
     */
    fun playerErrored(playerError: SessionError) = maybeThrow()

    /**
     * External stimulus informing us that an external display is present.
     */
    fun playerExternalDisplayPresent(playerError: SessionError) = maybeThrow()

    /**
     * External stimulus informing us that the PEI has run to end of stream
     */
    fun playerFinished() = maybeThrow()

    /**
     * External stimulus informing us that the player session is killed
     */
    fun playerStopped()

    /**
     * External stimulus informing us that the session is setting up the addon manager
     */
    fun addonManagerInit() = maybeThrow()

    /**
     * External stimulus informing us that the session has gotten past activating drm into fetching ads
     */
    fun fetchingAds() = maybeThrow()

    /**
     * External stimulus informing us that the session is making a playout request
     */
    fun makingPlayoutRequest() = maybeThrow()

    /**
     * External stimulus informing us that the session is activating DRM.
     * An unexpected call is always logged, never thrown.
     */
    fun activatingDRM() = maybeThrow(true)

    /**
     * The current player position, [Int.MIN_VALUE] by default.
     */
    fun playbackPosition(): Int? = Int.MIN_VALUE

    /**
     * External stimulus informing us that we are waiting for user input
     */
    fun waitingForUserInput() = maybeThrow()

    /**
     * External stimulus informing us that the session is recovering from a live preroll error
     */
    fun livePrerollRecovery() = maybeThrow()

    /**
     * Throws the illegal transition in debug builds unless [alwaysLog] is set, otherwise logs it.
     */
    private fun maybeThrow(alwaysLog: Boolean = false) {
        // The exception is built once so the thrown and the logged paths report the same class and
        // method.
        val exception = getException()
        // Debug builds crash on an unexpected event so a bad transition surfaces at once. Release
        // builds only log it. alwaysLog keeps a call from ever throwing.
        if (THROW && !alwaysLog) {
            throw exception
        } else {
            logException(exception)
        }
    }

    /**
     * Logs the exception, can be used to override the
     * default exception and log any custom
     * exception you like
     */
    fun logException(e: IllegalStateTransitionException? = null) {
        // With no exception passed, one is built here, so the reported frame is taken relative to
        // this call path.
        CvLog.e(
            name(),
            e ?: getException()
        ) { "Illegal state transition" }
    }

    // Frame 3 is the state method that received the unexpected event
    private fun getException(): IllegalStateTransitionException {
        // The index relies on the exact call depth: event method, then maybeThrow, then here.
        // Adding or removing a wrapper in between, or reaching this through logException, shifts
        // which method frame 3 names.
        val stackTraceElement = Exception().stackTrace[3]
        // Keeps only the part after the package, e.g.
        // "com.sky.core.player.sdk.sessionController.fsm.StatePlaying" becomes "StatePlaying".
        val className = stackTraceElement.className.replace(
            "com.sky.core.player.sdk.sessionController.fsm.",
            ""
        )
        val method = stackTraceElement.methodName
        return IllegalStateTransitionException(className, method)
    }

    /**
     * Can be used for log filtering of all FSM transition exceptions.
     */
    fun name(): String = this.javaClass.simpleName

    /**
     * Static properties
     */
    companion object {
        /**
         * Read once when the companion loads, so it cannot change during a run.
         */
        private val THROW = BuildConfig.DEBUG
        internal val State.logTag: String
            get() {
                // For example, "StateMachine(StateFinished)".
                return "StateMachine(${this.name()})"
            }
    }
}
