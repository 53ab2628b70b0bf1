package com.sky.core.player.addon.common.internal.util

import kotlin.time.Duration

/** The device's time zone. */
interface TimeZoneUtils {
    /** The offset of local time from UTC now. */
    fun getTimezoneOffset(): Duration
}
