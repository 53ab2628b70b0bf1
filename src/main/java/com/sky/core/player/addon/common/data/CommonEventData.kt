/*
 * A mutable holder that is filled field by field; every field starts as null, zero, false or empty
 * until it is set.
 */
package com.sky.core.player.addon.common.data

/** An event boundary found in the stream's timed text: the programme now on and the one after. */
class CommonEventData {
    var beginTime: String? = null
    var endTime: String? = null
    var presentId: String? = null
    var followingId: String? = null
    var programmeRating: String? = null
    var eventRating: String? = null
    var isRestartable: Boolean = false
    val audioLanguages: MutableList<String> = mutableListOf()
    val subtitleLanguages: MutableList<String> = mutableListOf()
    var programmeStartTime: Long = 0
    var programmeDuration: Int = 0
    /**
     * Points to the event before this one, so records can form a backward chain.
     */
    var previousEvent: CommonEventData? = null
    var uniqueCounter: String? = null
    var eventTimeZone: String? = null
    var nextEventId: String? = null
    var currentEventId: String? = null

    /**
     * Appends as given, keeping duplicates and arrival order.
     */
    fun addAudioLang(language: String) {
        audioLanguages.add(language)
    }

    fun addSubtitleLang(language: String) {
        subtitleLanguages.add(language)
    }
}
