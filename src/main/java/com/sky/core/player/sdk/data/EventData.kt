/*
 * Describes a programme event with its times, ids, ratings, languages and a link to the previous
 * event. It can also be built from a CommonEventData.
 */
package com.sky.core.player.sdk.data

import com.sky.core.player.addon.common.data.CommonEventData

data class EventData(
    private val beginTime: String? = null,
    private val endTime: String? = null,
    private val presentId: String? = null,
    private val followingId: String? = null,
    private val programmeRating: String? = null,
    private val eventRating: String? = null,
    private val isRestartable: Boolean = false,
    private val audioLanguages: List<String>? = null,
    private val subtitleLanguages: List<String>? = null,
    private val programmeStartTime: Long = 0,
    private val programmeDuration: Int = 0,
    private var previousEvent: EventData? = null,
    private val containsMandatoryPinEvents: Boolean = false
) {
    /**
     * Copies each CommonEventData field and converts previousEvent recursively, passing the same
     * containsMandatoryPinEvents flag down the whole chain. A chain of three events produces three
     * nested EventData objects. The language lists are copied into new lists, so later changes to
     * the source lists do not show here.
     */
    constructor(eventData: CommonEventData, containsMandatoryPinEvents: Boolean) : this (
        eventData.beginTime,
        eventData.endTime,
        eventData.presentId,
        eventData.followingId,
        eventData.programmeRating,
        eventData.eventRating,
        eventData.isRestartable,
        eventData.audioLanguages.toMutableList(),
        eventData.subtitleLanguages.toMutableList(),
        eventData.programmeStartTime,
        eventData.programmeDuration,
        eventData.previousEvent?.let { EventData(it, containsMandatoryPinEvents) },
     containsMandatoryPinEvents
    )
}
