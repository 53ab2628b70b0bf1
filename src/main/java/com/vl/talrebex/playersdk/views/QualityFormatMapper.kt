/*
 * Turns one format of a track group into a quality entry. It returns null when the format fails
 * the support-level, role-flag, height or bitrate checks. The label and the key carry bitrate
 * detail only when the player's bitrate-wise flag is set.
 */
package com.vl.talrebex.playersdk.views

import android.text.SpannableString
import com.vl.talrebex.playersdk.module.data.api.entitlementPoJo.HLSStreamingQuality
import com.vl.talrebex.playersdk.utils.VLUtils
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import androidx.media3.exoplayer.trackselection.MappingTrackSelector.MappedTrackInfo
import androidx.media3.common.TrackGroup
import kotlin.math.roundToInt

class QualityFormatMapper(
    private val group: TrackGroup,
    private val mappedTrackInfo: MappedTrackInfo,
    private val rendererIndex: Int,
    private val groupIndex: Int,
    private val player: VLPlayer
) : (Int) -> HLSStreamingQuality? {
    override fun invoke(formatIndex: Int): HLSStreamingQuality? {
        val format = group.getFormat(formatIndex)
        // Only the low three bits of the support value are compared. Level 4 or 3 passes, and a
        // set 16384 role bit rejects the format regardless.
        val support = mappedTrackInfo.getTrackSupport(rendererIndex, groupIndex, formatIndex) and 7
        if (support != 4 && support != 3 || (format.roleFlags and 16384) != 0) return null
        val height = format.height
        if (height <= 0) return null
        val bitrate = format.bitrate
        if (bitrate <= 0) return null
        val bitrateMbps = bitrate / 1000000f
        // US symbols force a dot separator, so 5,400,000 bps prints as 5.4Mbps and 8,000,000 as
        // 8Mbps.
        val df = DecimalFormat("#.#").apply { decimalFormatSymbols = DecimalFormatSymbols(Locale.US) }
        val fps = format.frameRate
        if (fps > 0f) fps.roundToInt()
        val bitrateStr = "(${df.format(bitrateMbps)}Mbps)"
        val resolutionTag = if (height == 2160) "4K" else "${height}p"
        val badge = if (player.shouldFilterQualitiesBitrateWise) bitrateStr else ""
        val label = VLUtils.setTextWithSuperscript(resolutionTag, badge)
        // With the flag off, every format of one height shares a key such as "1080". With it on, a
        // key such as "1080-5400000" keeps each bitrate apart.
        val resolutionKey = if (player.shouldFilterQualitiesBitrateWise) "$height-$bitrate" else "$height"
        return HLSStreamingQuality(formatIndex, SpannableString(label), resolutionKey)
    }
}
