/*
 * Reports the default time zone's offset from UTC as a Duration.
 */
package com.sky.core.player.addon.common.internal.util

import java.util.Date
import java.util.TimeZone

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

public class TimeZoneUtilsImpl : TimeZoneUtils {
    override fun getTimezoneOffset(): Duration {
        // The offset is taken at the current instant, so it includes any daylight-saving shift
        // then in effect.
        return TimeZone
            .getDefault()
            .getOffset(Date().time)
            .toDuration(DurationUnit.MILLISECONDS)
    }
}
