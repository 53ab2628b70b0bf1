package com.vl.talrebex.playersdk.harmonic.tracking.model

import org.json.JSONObject

/**
 * One ad of a Harmonic ad break, read from its entry in the break's "ads" array.
 */
class Ad(json: JSONObject) {
    val id: String = json.optString("id")
    val duration: Double = json.optDouble("duration")
    val startTime: Long = json.optLong("startTime", 0)
}
