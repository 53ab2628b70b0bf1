/*
 * Pairs a PlaybackState with a Boolean through an extension scoped to this object.
 */
package app.compose.screens

import app.player.PlaybackState

private object PairFactory {
    fun PlaybackState.to(bool: Boolean) = Pair(this, bool)
}
