// Stand-in for the Nielsen App SDK (not served): keeps the metadata and playback calls the app sends.
package com.nielsen.app.sdk

import android.content.Context
import org.json.JSONObject

/** What the SDK tells the app of its events; the stand-in has none to tell. */
interface IAppNotifier

class AppSdk() {
    /** Every call the app made, in order: the method name and the JSON it passed, if any. */
    val calls = mutableListOf<Pair<String, JSONObject?>>()

    /** The app's info (its Nielsen app id, name and version) that the SDK was made with, if any. */
    var appInfo: JSONObject? = null
        private set

    init {
        instances += this
    }

    constructor(context: Context, appInfo: JSONObject, notifier: IAppNotifier?) : this() {
        this.appInfo = appInfo
    }

    fun loadMetadata(metadata: JSONObject) {
        calls += "loadMetadata" to metadata
    }

    fun play(channelInfo: JSONObject?) {
        calls += "play" to channelInfo
    }

    fun setPlayheadPosition(playheadPosition: Long) {
        calls += "setPlayheadPosition" to JSONObject().put("position", playheadPosition)
    }

    fun sendID3(tag: String) {
        calls += "sendID3" to JSONObject().put("tag", tag)
    }

    fun stop() {
        calls += "stop" to null
    }

    fun end() {
        calls += "end" to null
    }

    /** The opt-out page is served by Nielsen, which can't be reached here: there is none. */
    fun userOptOutURLString(): String? = null

    fun userOptOut(url: String): Boolean {
        calls += "userOptOut" to JSONObject().put("url", url)
        return true
    }

    companion object {
        /** Every SDK instance made, so what the app sent through each can be read back. */
        @JvmField val instances = mutableListOf<AppSdk>()
    }
}
