/*
 * Named startup duration for one event group, convertible into the common VideoStartUpTime type.
 */
package com.sky.core.player.sdk.log

import com.sky.core.player.addon.common.logging.VideoStartUpTime

data class VideoStartupTimeDataItem(val group: String, val duration: Long) {

    fun toVideoStartUpTime(): VideoStartUpTime {
        return VideoStartUpTime(group, duration)
    }
}
