// Stand-in for the Parse.ly Android SDK's tracker (not served): holds the site id and the engagement/video in progress.
package com.parsely.parselyandroid

import android.content.Context

class ParselyTrackerInternal(val siteId: String, val context: Context) : ParselyTracker {
    var engagementUrl: String? = null
    var videoUrl: String? = null

    override fun stopEngagement() {
        engagementUrl = null
    }

    override fun resetVideo() {
        videoUrl = null
    }
}
