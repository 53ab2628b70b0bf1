package com.vl.talrebex.playersdk.utils

import androidx.media3.exoplayer.mediacodec.MediaCodecInfo as m
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector as q_2
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil.DecoderQueryException as s_2
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil as u_2

/**
 * Offers only the decoders that pass the h check.
 */
class CustomMediaSelector : q_2 {
    @Throws(s_2::class)
    override fun getDecoderInfos(mimeType: String, requiresSecureDecoder: Boolean, requiresTunnelingDecoder: Boolean): List<m> {
        // Can throw s_2, which is declared on this method. An empty result, or no entry passing
        // the check, gives an empty list.
        val fetchedList: List<m> = u_2.getDecoderInfos(mimeType, requiresSecureDecoder, requiresTunnelingDecoder)
        val filteredList: MutableList<m> = ArrayList()
        for (info in fetchedList) {
            if (info.hardwareAccelerated) {
                filteredList.add(info)
            }
        }
        return filteredList.toList()
    }
}
