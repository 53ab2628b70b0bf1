// Stand-in for the Parse.ly Android SDK (com.parsely:parsely, not served here): one process-wide tracker; its pixels would go to Parse.ly's servers, so it keeps the last page view and the engagement/video in progress on the device.
package com.parsely.parselyandroid

interface ParselyTracker {
    fun trackPageview(url: String, urlRef: String = "", urlMetadata: ParselyMetadata? = null, extraData: Map<String, Any>? = null)

    fun startEngagement(url: String, urlRef: String = "", extraData: Map<String, Any>? = null)

    fun stopEngagement()

    fun trackPlay(url: String, urlRef: String = "", videoMetadata: ParselyVideoMetadata, extraData: Map<String, Any>? = null)

    fun resetVideo()

    companion object {
        /** The tracker that init made; the SDK does not support a second one. */
        var instance: ParselyTracker? = null

        @JvmStatic
        fun sharedInstance(): ParselyTracker = instance ?: throw ParselyNotInitializedException()
    }
}

class ParselyNotInitializedException : Exception("Parse.ly client is not initialized")
