package com.vl.talrebex.playersdk.events

/**
 * Start and end of MediaTailor ads, for a PAL (programmatic access) session.
 */
interface VLPalEventListener : VLMediaTailorEventListener {
    fun startMediaTailor()

    fun completeMediaTailor()
}
