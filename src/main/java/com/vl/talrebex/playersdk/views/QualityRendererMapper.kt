/*
 * Collects the quality entries offered by one renderer by walking its track groups lazily. It
 * flattens what QualityTrackGroupMapper yields for each group, and that mapper in turn applies
 * QualityFormatMapper to every format. Nothing is evaluated until the sequence is consumed.
 */
package com.vl.talrebex.playersdk.views

import com.vl.talrebex.playersdk.module.data.api.entitlementPoJo.HLSStreamingQuality
import androidx.media3.exoplayer.trackselection.MappingTrackSelector.MappedTrackInfo

class QualityRendererMapper(
    private val mappedTrackInfo: MappedTrackInfo,
    private val player: VLPlayer
) : (Int) -> Sequence<HLSStreamingQuality> {
    override fun invoke(rendererIndex: Int): Sequence<HLSStreamingQuality> {
        val trackGroups = mappedTrackInfo.getTrackGroups(rendererIndex)
        return (0 until trackGroups.length).asSequence().flatMap(
            QualityTrackGroupMapper(trackGroups, mappedTrackInfo, rendererIndex, player)
        )
    }
}
