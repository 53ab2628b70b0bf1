/*
 * Selects a quality's resolutionKey, whose form depends on the bitrate-wise flag read in
 * QualityFormatMapper.
 */
package com.vl.talrebex.playersdk.views

import com.vl.talrebex.playersdk.module.data.api.entitlementPoJo.HLSStreamingQuality

object ResolutionKeySelector : (HLSStreamingQuality) -> String {
    override fun invoke(it: HLSStreamingQuality): String = it.resolutionKey
}
