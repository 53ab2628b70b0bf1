/*
 * Receives server-sent event messages for one video, unwraps them in layers and turns game state
 * changes into overlay changes on a VLPlayer. initialize builds an SseClient with this object as
 * its handler, records the video id and a weak player reference, sets the shared SseClient.running
 * flag and launches ConnectLoopContinuation in the client's scope. onEvent parses SSEEvent,
 * decodes its payload into PayLoadData, and for a GAME_STATE_CHANGE matching currentVideoID
 * compares the start and end times with the clock to pick an overlay. scheduleGameEnd arms a timer
 * for the end time, and release undoes all of this; since the state sits in a singleton, one
 * player is served at a time.
 */
package com.vl.talrebex.playersdk.sse

import com.google.gson.Gson
import android.util.Log
import com.vl.talrebex.playersdk.utils.VLUtils
import com.vl.talrebex.playersdk.views.VLPlayer
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.ConnectLoopContinuation
import unnamed.SseClient

object PlayerSSEHandler : PlayerSSEEventListener {

    private const val TAG = "PlayerSSEHandler"

    private var playerSSEManager: SseClient? = null
    /**
     * Weak so this singleton does not keep the player alive; once the player is collected, every
     * overlay call becomes a no-op.
     */
    private var vlPlayerRef: WeakReference<VLPlayer>? = null
    /**
     * Events change the overlay only when their contentMeta id equals this; a null here matches
     * events whose id is also null.
     */
    private var currentVideoID: String? = null
    /**
     * Pending end timer from scheduleGameEnd; it is cancelled and replaced whenever a new end time
     * is scheduled.
     */
    private var gameEndJob: Job? = null

    private val gson by lazy { Gson() }

    /* ============================================================
       INIT
       ============================================================ */

    fun initialize(config: PlayerSSEConfig.Enabled, vlPlayer: VLPlayer) {

        // The flag belongs to SseClient, so a second call while running is ignored even with
        // another config or player, keeping the old video id and player.
        if (SseClient.running) return

        Log.d(TAG, "Initializing PlayerSSEManager with config: $config")

        playerSSEManager = SseClient(
            site = config.site,
            sseBaseUrl = config.sseBaseUrl,
            customUrl = config.sseEndpoint,
            authToken = config.vlToken ?: "",
            handler = PlayerSSEHandler
        )
        currentVideoID = config.currentVideoId
        vlPlayerRef = WeakReference(vlPlayer)
        SseClient.running = true
        playerSSEManager?.let { client -> client.scope.launch { ConnectLoopContinuation(client).run() } }
    }

    /* ============================================================
       SSE EVENTS
       ============================================================ */

    override fun onEvent(event: String) {

        // Catches failures in the outer parse, such as malformed JSON; Gson returns null for empty
        // input, which the run block handles.
        try {
            // 1️⃣ Outer SSE parse
            val sseEvent = gson.fromJson(event, SSEEvent::class.java)
                ?: run {
                    Log.d(TAG, "Invalid SSE event (not JSON): $event")
                    return
                }

            // 2️⃣ Payload null / empty check
            val base64Payload = sseEvent.payload
            // Both a missing or null payload and an empty string stop processing here.
            if (base64Payload.isNullOrEmpty()) {
                println("SSE Event without payload: $event")
                return
            }

            // 3️⃣ Base64 decode
            try {
                val decodedPayload = VLUtils.decodeToBase64(base64Payload)

                val payLoadData = gson.fromJson(
                    decodedPayload,
                    PayLoadData::class.java
                )
                // Other notification types skip straight to the debug log below.
                if (payLoadData.notificationType == "GAME_STATE_CHANGE") {
                    Log.d(TAG, "Received STATE_CHANGE event")
                    val eventGameId = payLoadData.contentMeta?.id
                    Log.d(TAG, "Event Id: $eventGameId")

                    // The inner payload is parsed a second time into GameStateChangeInfo.
                    val payload = gson.fromJson(payLoadData.payload, GameStateChangeInfo::class.java)

                    if (currentVideoID == eventGameId) {
                        Log.d(TAG, "Event matched with currentVideoID: $currentVideoID")
                        val eventStartTime: Long? = payload.states?.live?.startDateTime
                        val endTime: Long? = payload.states?.end?.endDateTime
                        // Epoch seconds, compared directly with the start and end values; e.g.
                        // start 1700000600 against current 1700000000 selects the countdown.
                        val current: Long = System.currentTimeMillis() / 1000

                        Log.d(TAG, "StartTime: $eventStartTime")
                        Log.d(TAG, "EndTime: $endTime")
                        Log.d(TAG, "CurrentTime: $current")

                        // Runs before the state branches, so the end timer is armed even when the
                        // countdown path returns early.
                        scheduleGameEnd(endTime, eventGameId)

                        // With no start time nothing is shown, and only the end timer can change
                        // the overlay.
                        if (eventStartTime == null) {
                            Log.d(TAG, "StartTime is NULL")
                        } else if (current < eventStartTime) {
                            Log.d(TAG, "State: BEFORE_START -> showCountdown()")

                            showSseCountdownOverlay(
                                eventId = eventGameId,
                                startInSeconds = eventStartTime
                            )
                            return

                        } else {

                            // With no end time the overlay is left unchanged.
                            if (endTime == null) {
                                Log.d(TAG, "EndTime NULL -> assuming LIVE")
                            } else if (current <= endTime) {
                                Log.d(TAG, "State: LIVE -> showLiveGame()")
                                hideSseOverlay(eventGameId)
                            } else {
                                Log.d(TAG, "State: ENDED -> showHardwall()")
                                showSseGameEndedOverlay(eventGameId)
                            }
                        }

                    }else{
                        Log.d(TAG, "Event Id mismatch. currentVideoID=$currentVideoID , eventGameId=$eventGameId")
                    }

                }
                Log.d(TAG, "Decoded SSE Event: $payLoadData")
            } catch (e: Exception) {
                // Payload is NOT base64 / NOT valid JSON
                Log.d(TAG, "Payload decode failed. Raw payload: $base64Payload")
                e.printStackTrace()
            }

        } catch (ex: Exception) {
            Log.d(TAG, "Failed to parse SSE event: $event")
            ex.printStackTrace()
        }
    }

    /**
     * Errors are only printed; nothing here stops or restarts the client.
     */
    override fun onError(exception: Exception) {
        println("SSE Error: ${exception.message}")
    }

    /* ============================================================
       SHOW OVERLAY
       ============================================================ */

    private fun showSseGameEndedOverlay(eventId: String?) {
        Log.d(TAG, "[LIVE ENDED] Event has ended. Event Id: $eventId")
        val vlPlayer = vlPlayerRef?.get() ?: return
        // Passes null where the countdown path passes a start time.
        vlPlayer.sseViewADD(null)
    }

    private fun showSseCountdownOverlay(
        eventId: String?,
        startInSeconds: Long?
    ) {
        Log.d(
            TAG,
            "[COUNTDOWN] Game is in pre-live state. Event Id: $eventId, StartTime: $startInSeconds"
        )

        var time = startInSeconds ?: return

        // A ten-digit value is taken as seconds and scaled to milliseconds, e.g. 1700000600
        // becomes 1700000600000; other lengths pass through unchanged.
        if (time.toString().length == 10) time *= 1000

        val vlPlayer = vlPlayerRef?.get() ?: return
        vlPlayer.sseViewADD(time)
    }

    private fun hideSseOverlay(eventId: String?) {
        Log.d(TAG, "[LIVE] Game is now live. Event Id: $eventId")
        val vlPlayer = vlPlayerRef?.get() ?: return
        vlPlayer.sseViewRemove()
    }

    /**
     * Leaves playerSSEManager, currentVideoID and vlPlayerRef set; clearing the running flag is
     * what lets a later initialize start again.
     */
    fun release() {

        // If initialize never created a client, the running flag is not touched.
        playerSSEManager?.run {
            SseClient.running = false
            try {
                // Disconnect errors are swallowed so the scope is still cancelled.
                connection?.disconnect()
            } catch (_: Exception) {
            }
            scope.cancel()
        }

        gameEndJob?.cancel()
        gameEndJob = null
        // Reset so the same end time can be scheduled again after re-initializing.
        lastScheduledEndTime = 0L

        vlPlayerRef?.get()?.sseViewRemove()

        Log.d(TAG, "Player SSE: Released and Stop Listening")
    }

    /**
     * Millisecond end time of the last scheduling call, used to skip repeats of the same event.
     */
    private var lastScheduledEndTime: Long = 0L

     fun scheduleGameEnd(endTime: Long?, eventId: String?) {
        if (endTime == null) return

        Log.d(TAG, "Scheduling game end. Event Id: $eventId, EndTime: $endTime")

        // Values below 10^12 are treated as seconds, e.g. 1700003600 becomes 1700003600000 ms;
        // larger values are taken as milliseconds already.
        val normalizedEndTime = if (endTime < 1_000_000_000_000L) {
            endTime * 1000
        } else {
            endTime
        }

        // A repeated end time keeps the running timer, and a past end time shows the ended overlay
        // only once.
        if (lastScheduledEndTime == normalizedEndTime) {
            Log.d(TAG, "EndTime already scheduled, skipping timer")
            return
        }
        lastScheduledEndTime = normalizedEndTime

        val remainingTime = normalizedEndTime - System.currentTimeMillis()

        // Cancelled before the past-time check, so an older timer cannot fire after an immediate
        // ended overlay.
        gameEndJob?.cancel()

        if (remainingTime <= 0L) {
            Log.d(TAG, "Game already ended -> show overlay now")
            showSseGameEndedOverlay(eventId)
            return
        }

        Log.d(TAG, "Scheduling Game End in: $remainingTime ms")

        // A fresh scope that is not tied to the client's scope; only cancelling gameEndJob stops
        // it, and the overlay call runs on an IO dispatcher thread.
        gameEndJob = CoroutineScope(Dispatchers.IO).launch {
            delay(remainingTime)
            Log.d(TAG, "Game End reached automatically")
            showSseGameEndedOverlay(eventId)
        }
    }
}
