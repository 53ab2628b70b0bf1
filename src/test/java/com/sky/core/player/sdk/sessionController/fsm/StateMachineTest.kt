/*
 * Drives the session StateMachine by hand, calling each transition on whatever currentState is at
 * the time. A listener, a proxy add-on manager and counting lambdas record what the machine
 * reports. The tests check the order of SessionStatus values, which add-on hooks run, that the
 * session is cleared exactly once however it ends, and that an event a state does not expect
 * changes nothing.
 */
package com.sky.core.player.sdk.sessionController.fsm

import com.sky.core.player.sdk.addon.AddonManager
import com.sky.core.player.sdk.exception.PlayerError
import com.sky.core.player.sdk.log.VideoStartupTimerImpl
import com.sky.core.player.sdk.sessionController.BufferingTimer
import com.sky.core.player.sdk.sessionController.SessionEventListener
import com.sky.core.player.sdk.sessionController.SessionStatus
import com.sky.core.player.sdk.util.ThreadScope
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The session state machine: what a session reports as the player moves, and how it ends. */
@RunWith(RobolectricTestRunner::class)
class StateMachineTest {

    private val statuses = mutableListOf<SessionStatus>()
    private val errors = mutableListOf<PlayerError>()
    private val addonCalls = mutableListOf<String>()
    /**
     * Counted so that each test can check how many times the machine asked for its session to be
     * cleared.
     */
    private var sessionsCleared = 0
    private var midstreamBookmarks = 0

    private val listener = object : SessionEventListener {
        override fun sessionStatusChanged(status: SessionStatus) {
            statuses += status
        }

        override fun playbackError(error: PlayerError) {
            errors += error
        }
    }

    // Records the name of every add-on manager call; answers with an empty value of the return type.
    private val addonManager = Proxy.newProxyInstance(
        AddonManager::class.java.classLoader,
        arrayOf(AddonManager::class.java),
    ) { _, method, _ ->
        if (method.declaringClass != Any::class.java) addonCalls += method.name
        // Results by return type: a name for String, 0 for int, an empty list for List, false for
        // boolean and null otherwise.
        when (method.returnType) {
            String::class.java -> "addonManager"
            Integer.TYPE -> 0
            List::class.java -> emptyList<Any>()
            java.lang.Boolean.TYPE -> false
            else -> null
        }
    } as AddonManager

    private val machine = StateMachine(
        sessionListener = listener,
        threadScope = ThreadScope(Dispatchers.Main, Dispatchers.IO),
        bufferingTimer = null,
        bufferingTimerListener = object : BufferingTimer.Listener {
            override fun onBufferingTimeout(timeoutMs: Long, timerId: String) = Unit
            override fun onBufferingTimerCancel(reason: Throwable?, bufferingDurationMs: Long, timerId: String) = Unit
            override fun onBufferingTimerStarted(timeoutMs: Long, timerId: String) = Unit
        },
        setMidstreamBookmarkLambda = { midstreamBookmarks++ },
        addonManager = addonManager,
        vstTimer = VideoStartupTimerImpl(),
        clearSessionLambda = { sessionsCleared++ },
        setEndOfStreamBookmarkLambda = {},
        timelineCurrentPositionLambda = { 12.9 },
        bufferingAfterRetryLambda = {},
        handleLivePrerollItemErrorLambda = {},
        startCdnCappingService = {},
    )

    /**
     * Each transition replaces currentState, so the next call must read it again rather than keep
     * the old state.
     */
    private fun startPlaying() {
        machine.initialState()
        machine.currentState.makingPlayoutRequest()
        machine.currentState.activatingDRM()
        machine.currentState.playerInitializing()
        machine.currentState.playerLoading()
        machine.currentState.playerPlaying()
    }

    @Test
    fun aSessionThatPlaysToTheEndEndsAsFinishedNotKilled() {
        startPlaying()
        assertTrue(machine.currentState is StatePlaying)
        // The position lambda gives 12.9, and playbackPosition reports 12, without the fraction.
        assertEquals(12, machine.currentState.playbackPosition())

        machine.currentState.playerFinished()
        machine.currentState.playerStopped()

        // A stop after the content has finished still reports KILLED, after FINISHED.
        assertEquals(
            listOf(SessionStatus.WAITING_FOR_CONTENT, SessionStatus.LOADING, SessionStatus.PLAYING, SessionStatus.FINISHED, SessionStatus.KILLED),
            statuses,
        )
        assertTrue("onSessionEndAfterContentFinished" in addonCalls)
        // Yet the add-on hears the end as finished content, not as a kill.
        assertFalse("onSessionKilled" in addonCalls)
        assertTrue("nativePlayerWillPlay" in addonCalls)
        assertEquals(1, sessionsCleared)
        // Two midstream bookmarks are set over the walk from the initial state to the stop.
        assertEquals(2, midstreamBookmarks)
    }

    @Test
    fun aStoppedSessionIsKilledAndIgnoresLaterStops() {
        startPlaying()
        machine.currentState.playerStopped()
        val killed = machine.currentState
        machine.currentState.playerStopped()

        // The second stop leaves the killed state in place and reports nothing new.
        assertSame(killed, machine.currentState)
        assertEquals(SessionStatus.KILLED, statuses.last())
        assertEquals(1, statuses.count { it == SessionStatus.KILLED })
        assertTrue("onSessionKilled" in addonCalls)
        assertFalse("onSessionEndAfterContentFinished" in addonCalls)
        assertEquals(1, sessionsCleared)
    }

    @Test
    fun aPlayerErrorEndsTheSessionOnceAndReachesTheListener() {
        startPlaying()
        val error = PlayerError(code = "DECODER", message = "decoder failed")

        machine.currentState.playerErrored(error)
        // The second error is not passed on: errors holds only the first.
        machine.currentState.playerErrored(PlayerError(code = "SECOND"))
        machine.currentState.playerStopped()

        assertEquals(SessionStatus.ERRORED, statuses.last())
        assertEquals(listOf(error), errors)
        assertTrue("nativePlayerDidError" in addonCalls)
        assertTrue("onSessionErrored" in addonCalls)
        // An error followed by a stop still clears the session only once.
        assertEquals(1, sessionsCleared)
    }

    @Test
    fun anEventTheStateDoesNotExpectLeavesTheStateAsItWas() {
        // The initial state reports WAITING_FOR_CONTENT on entry.
        machine.initialState()
        val waiting = machine.currentState

        // A release build only logs the illegal transition.
        waiting.playerPlaying()

        // The unexpected playerPlaying neither changes the state nor reports a status.
        assertSame(waiting, machine.currentState)
        assertEquals(listOf(SessionStatus.WAITING_FOR_CONTENT), statuses)
    }
}
