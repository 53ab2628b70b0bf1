/*
 * For one track group, maps every format index through QualityFormatMapper and keeps only the
 * non-null results, so rejected formats simply vanish. An empty group yields an empty sequence.
 * Each call builds its own format mapper bound to this group's index and to the renderer index.
 */
package com.vl.talrebex.playersdk.views

import com.vl.talrebex.playersdk.module.data.api.entitlementPoJo.HLSStreamingQuality
import androidx.media3.exoplayer.source.TrackGroupArray
import androidx.media3.exoplayer.trackselection.MappingTrackSelector.MappedTrackInfo

class QualityTrackGroupMapper(
    private val trackGroups: TrackGroupArray,
    private val mappedTrackInfo: MappedTrackInfo,
    private val rendererIndex: Int,
    private val player: VLPlayer
) : (Int) -> Sequence<HLSStreamingQuality> {
    override fun invoke(groupIndex: Int): Sequence<HLSStreamingQuality> {
        val group = trackGroups.get(groupIndex)
        return (0 until group.length).asSequence().mapNotNull(
            QualityFormatMapper(group, mappedTrackInfo, rendererIndex, groupIndex, player)
        )
    }
}
