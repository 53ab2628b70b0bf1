// Stand-in for the Parse.ly Android SDK's video metadata (not served): what a video play reports about the video.
package com.parsely.parselyandroid

import java.util.Calendar

class ParselyVideoMetadata(
    authors: List<String>?,
    videoId: String,
    section: String?,
    tags: List<String>?,
    thumbUrl: String?,
    title: String?,
    pubDate: Calendar?,
    val durationSeconds: Int,
) : ParselyMetadata(authors, videoId, section, tags, thumbUrl, title, pubDate)
