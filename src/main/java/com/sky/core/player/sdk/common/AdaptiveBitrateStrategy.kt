/*
 * Lists the two adaptive bitrate strategy choices: DEFAULT and HEURISTICS.
 */
package com.sky.core.player.sdk.common

enum class AdaptiveBitrateStrategy {
    DEFAULT,
    HEURISTICS
}
