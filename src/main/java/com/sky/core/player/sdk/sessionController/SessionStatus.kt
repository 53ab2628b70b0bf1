package com.sky.core.player.sdk.sessionController

/**
 * Shows what is happening with the Player.
 */
enum class SessionStatus {
  WAITING_FOR_CONTENT,
  KILLED,
  ERRORED,
  PLAYING,
  PAUSED,
  REBUFFERING,
  FINISHED,
  SEEKING,
  LOADING;

  /**
   * An empty companion gives extension functions a receiver on SessionStatus itself.
   */
  companion object
}
