/*
 * Accepts a renderer index only when the renderer type reported by the mapped track info equals 2.
 */
package com.vl.talrebex.playersdk.views

import androidx.media3.exoplayer.trackselection.MappingTrackSelector.MappedTrackInfo

class TrackIndexFilter(private val mappedTrackInfo: MappedTrackInfo) : (Int) -> Boolean {
    override fun invoke(trackIndex: Int): Boolean = mappedTrackInfo.getRendererType(trackIndex) == 2
}
