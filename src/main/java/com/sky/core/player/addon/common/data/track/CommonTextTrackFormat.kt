/*
 * Subtitle and caption formats, each with a lower-case description for analytics.
 */
package com.sky.core.player.addon.common.data.track

enum class CommonTextTrackFormat(override val description: String) : CommonTrackFormat {
    UNKNOWN("unknown"),
    WEBVTT("webvtt"),
    CEA_708("cea-708"),
    CEA_608("cea-608")
}
