package com.vl.talrebex.playersdk.utils

import androidx.media3.exoplayer.mediacodec.MediaCodecInfo
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil.DecoderQueryException
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil

/**
 * Offers only the decoders that pass the h check.
 */
class CustomMediaSelector : MediaCodecSelector {
    @Throws(DecoderQueryException::class)
    override fun getDecoderInfos(mimeType: String, requiresSecureDecoder: Boolean, requiresTunnelingDecoder: Boolean): List<MediaCodecInfo> {
        // Can throw DecoderQueryException, which is declared on this method. An empty result, or no entry passing
        // the check, gives an empty list.
        val fetchedList: List<MediaCodecInfo> = MediaCodecUtil.getDecoderInfos(mimeType, requiresSecureDecoder, requiresTunnelingDecoder)
        val filteredList: MutableList<MediaCodecInfo> = ArrayList()
        for (info in fetchedList) {
            if (info.hardwareAccelerated) {
                filteredList.add(info)
            }
        }
        return filteredList.toList()
    }
}
