package com.vl.talrebex.playersdk.events

import com.vl.talrebex.playersdk.module.data.api.Avail

/**
 * Receives the ad avails of each MediaTailor tracking response.
 */
interface VLMediaAdsParsedListener {
    fun onAdsParsed(avails: List<Avail>, trackingUrl: String?)
}
