package com.sky.core.player.sdk.sessionController

import com.sky.core.player.sdk.common.PlayerState

/**
 * A representation of all the previous reported [PlayerState]s which simply wraps around an ArrayList.
 */
class StateHistory : MutableList<PlayerState> by ArrayList() {

  fun hasEnteredPlayingState() = contains(PlayerState.PLAYING)

  companion object {
    private val bufferingStates = listOf(
      PlayerState.REBUFFERING,
      PlayerState.SEEKING,
      PlayerState.LOADING,
    )
  }


  /**
   * Using `takeLast(x).firstOrNull()` is a safe way to get the desired state because
   * if the size of the list is now exceeded, `null` is returned instead of `IndexOutOfBounds`
   */
  fun penultimate(): PlayerState? {
    return if (size >= 2) {
      takeLast(2).firstOrNull()
    } else {
      null
    }
  }

  fun isPlayingOrPaused(): Boolean {
    return lastOrNull() == PlayerState.PLAYING || lastOrNull() == PlayerState.PAUSED
  }

  fun isSeekingBackwards(lastKnownPlayhead: Long?, seekingToInMillis: Long?): Boolean {
    // With a single state, that state stands in for the previous one.
    val previousState = penultimate()
      ?: lastOrNull()

    // backwards seek: the previous state is seeking and the target lies before the last known playhead
    return if (previousState == null || lastKnownPlayhead == null || seekingToInMillis == null) {
      false
    } else {
      // Strictly less: seeking to exactly the last known playhead is not backwards.
      previousState == PlayerState.SEEKING && seekingToInMillis < lastKnownPlayhead
    }
  }
}
