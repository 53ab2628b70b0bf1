// Stand-in for the Parse.ly Android SDK's page metadata (not served): what a page view reports about the page.
package com.parsely.parselyandroid

import java.util.Calendar

open class ParselyMetadata(
    val authors: List<String>? = null,
    val link: String? = null,
    val section: String? = null,
    val tags: List<String>? = null,
    val thumbUrl: String? = null,
    val title: String? = null,
    val pubDate: Calendar? = null,
)
