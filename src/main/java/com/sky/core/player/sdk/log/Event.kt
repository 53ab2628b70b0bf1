/*
 * Timing events for player components, each wrapping one enum stage; whether an event starts or
 * ends a group is judged by that stage's position within its enum.
 */
package com.sky.core.player.sdk.log

import android.os.SystemClock

/**
 * Event data class that has different event types for each component within the player sdk
 */
internal sealed class Event(
    private val type: Enum<*>?
) {
    /**
     * Monotonic elapsed-realtime stamp; unlike systemTime it is a var and can be reassigned.
     */
    var timestamp: Long = SystemClock.elapsedRealtime()
    val systemTime: Long = System.currentTimeMillis()
    val groupName: String = this::class.java.simpleName
    val name: String?
        get() = type?.name

    /**
     * True when type is its enum's last constant, e.g. Responded in RequestEventType; throws when
     * type is null.
     */
    val isEnd: Boolean
        get() = type!!::class.java.enumConstants.last() === type

    val isStart: Boolean
        get() = type!!::class.java.enumConstants[0] === type

    /**
     * Passes a null type, so name is null and isStart or isEnd throw.
     */
    data class VAC(private var vacRequest: RequestEventType? = null) : Event(null)

    data class PEI(val playerEngineEventType: PlayerEngineEventType) :
        Event(

            playerEngineEventType
        )

    data class OVP(val ovpRequest: RequestEventType) :
        Event(ovpRequest)

    data class Ads(val adsRequestEventType: RequestEventType) :
        Event(adsRequestEventType)

    data class DRM(val drmStatus: RequestEventType) :
        Event(drmStatus)

    data class Session(val sessionEvent: SessionEventType) :
        Event(sessionEvent)

    data class Addon(private val addonEvent: AddonEventType) :
        Event(
            addonEvent
        )

    data class Monitoring(private val monitoringEvent: MonitoringEventType) :
        Event(monitoringEvent)
}
