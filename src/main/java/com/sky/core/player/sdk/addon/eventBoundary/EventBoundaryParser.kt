package com.sky.core.player.sdk.addon.eventBoundary

import com.sky.core.player.addon.common.data.CommonEventData

/** Reads the tags of an event boundary; null for empty tags. */
interface EventBoundaryParser {
    fun parse(tagsText: String, beginTime: String?, endTime: String?): CommonEventData?
}

/** Reads the event boundaries carried as timed text (TTML) metadata. */
interface EventBoundaryTTMLParser {
    fun canParse(timedTextMetaData: String): Boolean

    fun parse(timedTextMetaData: String): List<CommonEventData>

    fun parseTime(text: String): Long
}
