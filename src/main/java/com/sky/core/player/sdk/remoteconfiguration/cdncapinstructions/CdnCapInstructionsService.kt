package com.sky.core.player.sdk.remoteconfiguration.cdncapinstructions

import com.sky.core.player.sdk.common.ovp.OVP
import com.sky.core.player.sdk.data.CdnCapInstructionsData

/** Polls the CDNs' bitrate cap instructions for the session's current CDN. */
interface CdnCapInstructionsService {
    fun startPoll(cdnEndPoints: List<OVP.Cdn>, onData: (capData: CdnCapInstructionsData?) -> Unit)

    fun setCurrentCdnUrl(cdnUrl: String)

    fun endPoll()
}
