/*
 * Records one tracking event for an ad within an ad break, with its time; data class equality
 * compares all five fields.
 */
package com.vl.talrebex.playersdk.harmonic.tracking.model

data class EventLog (
        val clientTag: String,
        val adBreakId: String,
        val adId:String,
        val time:Long,
        val event: Tracking.Event

)
