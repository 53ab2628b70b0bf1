/*
 * Turns ad position reports from the player into ad lifecycle events sent through the event
 * subscription manager. The handler keeps the last seen break and ad indices, plus three key sets
 * that stop break-started, ad-started and ad-completed events from being sent twice. Position
 * updates enter through handleAdEvents or handleOnPositionDiscontinuity, and onAdStarted closes
 * the previous ad and break before opening the new one. A seek clears all of this state.
 */
package com.comcast.helio.ads.insert

import com.comcast.helio.subscription.AdBreakCompleteEvent
import com.comcast.helio.subscription.AdBreakStartedEvent
import com.comcast.helio.subscription.AdCompleteEvent
import com.comcast.helio.subscription.AdInsertionFailureEvent
import com.comcast.helio.subscription.AdStartedEvent
import com.comcast.helio.subscription.EventSubscriptionManager
import com.google.android.exoplayer2.Player
import java.io.IOException

internal class AdsEventHandler(
  private val eventSubscriptionManager: EventSubscriptionManager,
  private val adBreakIds: List<String>,
  private val adIds: List<List<String>>,
  private val updatePlaybackStateOnAdComplete: (Int, Int) -> Boolean
) {
  /**
   * Minus one in both indices means no ad is being tracked, as at construction or after a seek.
   */
  private var currentAdIndex: Int = -1
  private var currentAdBreakIndex: Int = -1

  /**
   * Break-started keys are the break index alone; the other two sets use a "break/ad" key, for
   * example "1/0".
   */
  private val adBreakStartedEvents: MutableSet<String> = mutableSetOf()
  private val adStartedEvents: MutableSet<String> = mutableSetOf()
  private val adCompletedEvents: MutableSet<String> = mutableSetOf()

  private fun onAdStarted(adBreakIndex: Int, adIndex: Int) {
    if (currentAdBreakIndex == -1) {
      if (!adBreakStartedEvents.contains(adBreakIndex.toString())) {
        eventSubscriptionManager.handleEvent(
          event = AdBreakStartedEvent(
            adBreakId = adBreakIds[adBreakIndex]
          )
        )

        adBreakStartedEvents.add(adBreakIndex.toString())
      }
    } else {
      // Moving to a later break, for example from (0,1) to (1,0), reports break 0 complete and
      // break 1 started; this path does not add the new break to adBreakStartedEvents.
      if (currentAdBreakIndex < adBreakIndex) {
        eventSubscriptionManager.handleEvent(
          event = AdBreakCompleteEvent(
            adBreakId = adBreakIds[currentAdBreakIndex]
          )
        )
        eventSubscriptionManager.handleEvent(
          event = AdBreakStartedEvent(
            adBreakId = adBreakIds[adBreakIndex]
          )
        )
      }
      if (!adCompletedEvents.contains("${currentAdBreakIndex}/$currentAdIndex")) {
        // The Boolean result is ignored on this path, unlike in handleAdEvents, and the completion
        // key makes the AdComplete event fire once per ad.
        updatePlaybackStateOnAdComplete(currentAdBreakIndex, currentAdIndex)
        eventSubscriptionManager.handleEvent(
          event = AdCompleteEvent(
            adBreakId = adBreakIds[currentAdBreakIndex],
            adId = adIds[currentAdBreakIndex][currentAdIndex]
          )
        )

        adCompletedEvents.add("$currentAdBreakIndex/$currentAdIndex")
      }
    }

    if (!adStartedEvents.contains("${adBreakIndex}/$adIndex")) {
      eventSubscriptionManager.handleEvent(
        event = AdStartedEvent(
          adBreakId = adBreakIds[adBreakIndex],
          adId = adIds[adBreakIndex][adIndex]
        )
      )

      adStartedEvents.add("${adBreakIndex}/$adIndex")
    }
  }

  internal fun handleAdEvents(adBreakIndex: Int, adIndex: Int, started: Boolean) {
    val adIndexToCheck = currentAdBreakIndex
    // Acts only when the (break, ad) pair differs from the one last recorded, so repeated reports
    // of the same ad send nothing.
    if (adIndexToCheck != adBreakIndex || currentAdIndex != adIndex) {
      if (started) {
        onAdStarted(adBreakIndex, adIndex)
      } else {
        // When playback leaves the ad, AdComplete is sent only if the callback returns true, but
        // the break is reported complete either way.
        val adCompletedEvent = updatePlaybackStateOnAdComplete(currentAdBreakIndex, currentAdIndex)
        if (adCompletedEvent) {
          eventSubscriptionManager.handleEvent(
            event = AdCompleteEvent(
              adBreakId = adBreakIds[currentAdBreakIndex],
              adId = adIds[currentAdBreakIndex][currentAdIndex]
            )
          )
        }
        eventSubscriptionManager.handleEvent(
          event = AdBreakCompleteEvent(
            adBreakId = adBreakIds[currentAdBreakIndex]
          )
        )
      }

      currentAdIndex = adIndex
      currentAdBreakIndex = adBreakIndex
    }
  }

  internal fun handleInsertionFailure(adBreakIndex: Int, adIndex: Int, exception: IOException) {
    // Pre-marking the failed ad stops onAdStarted from sending AdStarted for it now and AdComplete
    // for it later; the current indices are not moved to it.
    adCompletedEvents.add("${adBreakIndex}/$adIndex")
    adStartedEvents.add("${adBreakIndex}/$adIndex")
    onAdStarted(adBreakIndex, adIndex)

    eventSubscriptionManager.handleEvent(
      event = AdInsertionFailureEvent(
        adBreakId = adBreakIds[adBreakIndex],
        adId = adIds[adBreakIndex][adIndex],
        exception = exception
      )
    )
  }

  internal fun handleOnPositionDiscontinuity(
    @Player.DiscontinuityReason reason: Int,
    adBreakIndex: Int,
    adIndex: Int,
    started: Boolean
  ) {
    // A seek resets all tracked ad state
    if (reason == Player.DISCONTINUITY_REASON_SEEK) {
      // After this reset, the next started ad takes the first-ad path in onAdStarted, so break and
      // ad events can be sent again.
      currentAdIndex = -1
      currentAdBreakIndex = -1

      adBreakStartedEvents.clear()
      adStartedEvents.clear()
      adCompletedEvents.clear()
    } else {
      handleAdEvents(adBreakIndex, adIndex, started)
    }
  }
}
