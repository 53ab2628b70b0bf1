/*
 * A data class carrying one PlaybackType value, with value equality.
 */
package com.sky.core.player.sdk.playerEngine.playerBase.seek

import com.sky.core.player.sdk.common.ovp.PlaybackType

data class SeekControllerArgs(val playbackType: PlaybackType)
