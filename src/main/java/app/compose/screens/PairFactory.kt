package app.compose.screens

import app.player.PlaybackState2

private object PairFactory {
    /**
     * Resolves only with PairFactory in scope, where it shadows the stdlib to.
     */
    fun PlaybackState2.to(bool: Boolean) = Pair(this, bool)
}
