package com.sky.core.player.sdk.addon.adobe

import com.sky.core.player.sdk.addon.adobe.chapters.Chapter

/** A chapter's data as the session's analytics provider names and measures it. */
class ChapterDataFactory(private val analyticsProvider: AdobeMediaHeartbeatAnalyticsProvider) {
    fun create(chapter: Chapter): AdobeMediaHeartbeatAnalyticsProvider.ChapterData =
        analyticsProvider.createChapterData(chapter.number, chapter.start, chapter.length)
}
