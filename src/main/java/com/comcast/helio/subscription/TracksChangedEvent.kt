/*
 * A plain class rather than a data class, so equality is by identity, and its toString leaves out
 * trackSelections.
 */
package com.comcast.helio.subscription

import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.TrackSelectionArray

/** The available or the selected tracks changed. */
class TracksChangedEvent(
    val eventTime: HelioEventTime?,
    val trackGroups: TrackGroupArray?,
    val trackSelections: TrackSelectionArray?,
) : Event() {
    override fun toString(): String = "TracksChangedEvent(eventTime=$eventTime, trackGroups=$trackGroups)"
}
