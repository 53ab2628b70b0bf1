/*
 * Drives one player session through a chain of State objects, starting in a StateWaitingForContent
 * and moving on whenever transitionTo is called. States report progress through notify, which
 * posts the status to the session listener on the main thread and runs any entering actions
 * registered for that status, such as teardown on KILLED or ERRORED. The machine also forwards
 * playback events to the addon manager, holds flags that states read and write, and turns startup
 * events into startup milestones. FINISHED must be notified before KILLED for the addon manager to
 * be told that content finished rather than that the session was killed.
 */
package com.sky.core.player.sdk.sessionController.fsm

import com.sky.core.player.addon.common.data.StartupMilestone
import com.sky.core.player.sdk.addon.AddonManager
import com.sky.core.player.sdk.common.SessionStateCode
import com.sky.core.player.sdk.cvLogger.CvLog
import com.sky.core.player.sdk.exception.OvpException
import com.sky.core.player.sdk.exception.PlaybackDrmError
import com.sky.core.player.sdk.exception.PlayerError
import com.sky.core.player.sdk.exception.PlayerHttpError
import com.sky.core.player.sdk.exception.SessionError
import com.sky.core.player.sdk.log.Event
import com.sky.core.player.sdk.log.PlayerEngineEventType
import com.sky.core.player.sdk.log.RequestEventType
import com.sky.core.player.sdk.log.SessionEventType
import com.sky.core.player.sdk.log.VideoStartupTimer
import com.sky.core.player.sdk.sessionController.BufferingTimer
import com.sky.core.player.sdk.sessionController.SessionEventListener
import com.sky.core.player.sdk.sessionController.SessionStatus
import com.sky.core.player.sdk.sessionController.fsm.action.Action
import com.sky.core.player.sdk.sessionController.fsm.action.ActionType
import com.sky.core.player.sdk.util.ThreadScope
import kotlin.properties.Delegates

internal class StateMachine(
    internal var sessionListener: SessionEventListener?,
    private val threadScope: ThreadScope,
    private val bufferingTimer: BufferingTimer?,
    private val bufferingTimerListener: BufferingTimer.Listener,
    private val setMidstreamBookmarkLambda: () -> Unit,
    private val addonManager: AddonManager,
    private val vstTimer: VideoStartupTimer,
    private val clearSessionLambda: () -> Unit,
    private val setEndOfStreamBookmarkLambda: () -> Unit,
    private val timelineCurrentPositionLambda: () -> Number,
    internal val bufferingAfterRetryLambda: () -> Unit,
    internal val handleLivePrerollItemErrorLambda: () -> Unit,
    internal val startCdnCappingService: () -> Unit
) {
    /**
     * Built once with a reference back to this machine, so every call to initialState() re-enters
     * the same instance.
     */
    private val initialState: State = StateWaitingForContent(this)

    /**
     * Every assignment logs "old -> new"; with the private setter, only transitionTo assigns it.
     */
    var currentState: State by Delegates.observable(
        initialValue = initialState,
        onChange = { _, oldValue, newValue ->
            CvLog.d(tag = "StateMachine") { "${oldValue.name()} -> ${newValue.name()}" }
        }
    )
        private set

    /**
     * Set by the FINISHED entering action and read when KILLED is entered, to choose which
     * end-of-session callback the addon manager gets.
     */
    private var isFinished = false

    internal var endOfEventReceived: Boolean = false
    internal var enteredPlayingState: Boolean = false

    /**
     * Rewritten on each notify inside the main-thread post; true only while the last status was
     * REBUFFERING.
     */
    private var isRebuffering = false
    internal var isRetrying = false
    /**
     * True after buffering is forwarded to the addon manager, and cleared when an error, pause or
     * play is forwarded.
     */
    private var isAddonManagerRebuffering = false

    internal var lastKnownPlaybackPosition: Long? = null
    internal var pinAttempts = 0

    internal var sessionStateCode: SessionStateCode? = null

    /**
     * Entering actions keyed by status; notify runs every matching entry in list order, and a
     * status with no entry runs nothing.
     */
    private var actions: List<Action> = listOf(
        Action(
            ActionType.ENTERING,
            SessionStatus.KILLED,
            {
                addonManager.nativePlayerWillStop()
                clearSessionLambda()
                notifySessionEndToAddonManager()
            }
        ),
        Action(
            ActionType.ENTERING,
            SessionStatus.ERRORED,
            {
                // The ERRORED action needs a SessionError context, so notify(ERRORED) with any
                // other context, including null, makes this cast throw.
                val playerError = (it as SessionError)
                addonManagerNativePlayerDidError(playerError)
                notifyErrorToSessionListener(playerError)

                // The error reaches the addon manager and the listener before the player is
                // stopped and the session cleared, and onSessionErrored comes last.
                addonManager.nativePlayerWillStop()
                clearSessionLambda()

                addonManager.onSessionErrored()
            }
        ),
        Action(
            ActionType.ENTERING,
            SessionStatus.FINISHED,
            { setFinished(true) }
        )
    )

    private fun executeEnteringActions(status: SessionStatus, context: Any?) {
        actions.filter {
            it.status == status &&
                it.type == ActionType.ENTERING
        }.forEach { it.actionBlock.invoke(context) }
    }

    private fun notifySessionEndToAddonManager() {
        // sessionWillEnd is always sent first, followed by exactly one of the two end callbacks.
        addonManager.sessionWillEnd()
        if (isFinished) {
            addonManager.onSessionEndAfterContentFinished()
        } else {
            addonManager.onSessionKilled()
        }
    }

    companion object

    fun addonManagerNativePlayerDidError(playerError: SessionError) {
        val commonPlayerError = playerError.toCommonPlayerError()
        isAddonManagerRebuffering = false
        addonManager.nativePlayerDidError(commonPlayerError)
    }

    fun addonManagerNativePlayerIsBuffering() {
        isAddonManagerRebuffering = true
        addonManager.nativePlayerIsBuffering()
    }

    fun addonManagerNativePlayerWillPause() {
        isAddonManagerRebuffering = false
        addonManager.nativePlayerWillPause()
    }

    fun addonManagerNativePlayerWillPlay() {
        isAddonManagerRebuffering = false
        addonManager.nativePlayerWillPlay()
    }

    fun addonManagerStopWaitingForUserInput() {
        addonManager.userInputWaitEnded()
    }

    fun addonManagerWaitingForUserInput() {
        addonManager.userInputWaitStarted()
    }

    fun initialState() {
        // The Started event goes to the startup timer before the first state becomes active.
        startupMilestone(Event.Session(SessionEventType.Started))

        transitionTo(initialState)
    }

    fun notify(status: SessionStatus, context: Any? = null) {
        // The listener update may run later on the main thread, while the entering actions below
        // run at once on the calling thread, so teardown can happen before the listener sees the
        // new status.
        threadScope.postInMainThreadIfNeeded {
            isRebuffering = status == SessionStatus.REBUFFERING
            sessionListener?.sessionStatusChanged(status)
        }

        executeEnteringActions(status, context)
    }

    fun notifyErrorToSessionListener(error: SessionError) {
        // Only these four error types reach the listener; any other SessionError is passed over
        // here, though ERRORED still forwards it to the addon manager.
        when (error) {
            is PlayerError -> threadScope.postInMainThreadIfNeeded {
                sessionListener?.playbackError(error)
            }

            is PlayerHttpError -> threadScope.postInMainThreadIfNeeded {
                sessionListener?.playbackHttpError(error.httpErrorStatus)
            }

            is PlaybackDrmError -> threadScope.postInMainThreadIfNeeded {
                sessionListener?.playbackDrmError(error)
            }

            is OvpException -> threadScope.postInMainThreadIfNeeded {
                sessionListener?.ovpError(error)
            }
        }
    }

    fun setEndOfStreamBookmark() {
        setEndOfStreamBookmarkLambda()
    }

    internal fun setFinished(isFinished: Boolean) {
        this.isFinished = isFinished
    }

    fun setMidstreamBookmark() {
        setMidstreamBookmarkLambda()
    }

    fun startTimer() {
        bufferingTimer?.start(bufferingTimerListener)
    }

    /**
     * Every event is logged to the startup timer, and then only some events become milestones: for
     * example a DRM event with status Responded yields a DRM milestone, while a DRM event with any
     * other status yields none.
     */
    fun startupMilestone(event: Event) {
        vstTimer.log(event)

        val milestone: StartupMilestone? = when (event) {
            is Event.Addon -> null
            is Event.Monitoring -> null
            is Event.VAC -> null
            is Event.PEI -> {
                if (PlayerEngineEventType.Created == event.playerEngineEventType) {
                    StartupMilestone.Player()
                } else {
                    null
                }
            }
            is Event.DRM -> {
                if (RequestEventType.Responded == event.drmStatus) {
                    StartupMilestone.DRM()
                } else {
                    null
                }
            }
            is Event.Session -> {
                // Reaching Playing flushes the gathered startup totals to the addon manager as
                // video start-up times, but produces no milestone of its own.
                if (SessionEventType.Playing == event.sessionEvent) {
                    vstTimer.flush {
                        addonManager.onSessionVideoStartUpTimeGathered(
                            vstTimer.getVstTotals().map { vstData -> vstData.toVideoStartUpTime() }
                        )
                    }
                }
                null
            }
            is Event.Ads -> {
                if (RequestEventType.Responded == event.adsRequestEventType) {
                    StartupMilestone.Ads()
                } else {
                    null
                }
            }
            is Event.OVP -> {
                if (RequestEventType.Responded == event.ovpRequest) {
                    StartupMilestone.PlayoutRequest()
                } else {
                    null
                }
            }
        }

        milestone?.let { addonManager.onStartupMilestone(it) }
    }

    fun stopTimer() {
        bufferingTimer?.stop()
    }

    fun timelineCurrentPosition(): Int {
        // A fractional position is truncated toward zero, for example 12.9 becomes 12, and a Long
        // beyond the Int range wraps.
        return timelineCurrentPositionLambda().toInt()
    }

    fun transitionTo(newState: State) {
        // The state is assigned before becomeActive, so the new state is already current when it
        // activates, and a state that calls transitionTo during activation replaces itself.
        currentState = newState
        currentState.becomeActive()
    }
}
