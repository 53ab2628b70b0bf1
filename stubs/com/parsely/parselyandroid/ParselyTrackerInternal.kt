// Stand-in for the Parse.ly Android SDK's tracker (not served): holds the site id, the last page view and the engagement/video in progress.
package com.parsely.parselyandroid

import android.content.Context

class ParselyTrackerInternal(val siteId: String, val context: Context) : ParselyTracker {
    var pageviewUrl: String? = null
    var pageviewMetadata: ParselyMetadata? = null
    var engagementUrl: String? = null
    var videoUrl: String? = null
    var videoMetadata: ParselyVideoMetadata? = null

    override fun trackPageview(url: String, urlRef: String, urlMetadata: ParselyMetadata?, extraData: Map<String, Any>?) {
        pageviewUrl = url
        pageviewMetadata = urlMetadata
    }

    override fun startEngagement(url: String, urlRef: String, extraData: Map<String, Any>?) {
        engagementUrl = url
    }

    override fun stopEngagement() {
        engagementUrl = null
    }

    override fun trackPlay(url: String, urlRef: String, videoMetadata: ParselyVideoMetadata, extraData: Map<String, Any>?) {
        videoUrl = url
        this.videoMetadata = videoMetadata
    }

    override fun resetVideo() {
        videoUrl = null
        videoMetadata = null
    }
}
