package com.vl.talrebex.playersdk.views

import androidx.media3.exoplayer.trackselection.MappingTrackSelector.MappedTrackInfo as u_2

class TrackIndexFilter(private val mappedTrackInfo: u_2) : (Int) -> Boolean {
    /**
     * Keeps only renderer indices whose entry in b equals 2.
     */
    override fun invoke(trackIndex: Int): Boolean = mappedTrackInfo.getRendererType(trackIndex) == 2
}
