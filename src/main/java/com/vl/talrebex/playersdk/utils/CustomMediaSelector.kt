package com.vl.talrebex.playersdk.utils

import r1.m
import r1.q_2
import r1.s_2
import r1.u_2

/**
 * Offers only the decoders that pass the h check.
 */
class CustomMediaSelector : q_2 {
    @Throws(s_2::class)
    override fun getDecoderInfos(mimeType: String, requiresSecureDecoder: Boolean, requiresTunnelingDecoder: Boolean): List<m> {
        // Can throw s_2, which is declared on this method. An empty result, or no entry passing
        // the check, gives an empty list.
        val fetchedList: List<m> = u_2.d(mimeType, requiresSecureDecoder, requiresTunnelingDecoder)
        val filteredList: MutableList<m> = ArrayList()
        for (info in fetchedList) {
            if (info.h) {
                filteredList.add(info)
            }
        }
        return Im.u_2.p2(filteredList)
    }
}
