/*
 * Pairs a group label with a start-up duration held as a Long.
 */
package com.sky.core.player.addon.common.logging

data class VideoStartUpTime(val group: String, val duration: Long)
