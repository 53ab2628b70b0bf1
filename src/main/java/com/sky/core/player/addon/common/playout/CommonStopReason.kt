/*
 * Why playback was stopped; external display is the only reason listed.
 */
package com.sky.core.player.addon.common.playout

enum class CommonStopReason {
    ExternalDisplayDetected
}
