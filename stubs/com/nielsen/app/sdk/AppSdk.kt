// Stand-in for the Nielsen App SDK (not served): keeps the metadata and playback calls the app sends.
package com.nielsen.app.sdk

import org.json.JSONObject

class AppSdk {
    /** Every call the app made, in order: the method name and the JSON it passed, if any. */
    val calls = mutableListOf<Pair<String, JSONObject?>>()

    fun loadMetadata(metadata: JSONObject) {
        calls += "loadMetadata" to metadata
    }

    fun play(channelInfo: JSONObject?) {
        calls += "play" to channelInfo
    }

    fun stop() {
        calls += "stop" to null
    }

    /** The opt-out page is served by Nielsen, which can't be reached here: there is none. */
    fun userOptOutURLString(): String? = null

    fun userOptOut(url: String): Boolean {
        calls += "userOptOut" to JSONObject().put("url", url)
        return true
    }
}
