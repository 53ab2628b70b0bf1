/*
 * Names the startup steps of a playback session as a closed set of types. Each type carries a
 * default readable message that callers may replace.
 */
package com.sky.core.player.addon.common.data

sealed class StartupMilestone(open val message: String) {

    data class PlayoutRequest(override val message: String = "Received playout response") :
        StartupMilestone(message)

    data class Ads(override val message: String = "Fetched advertisements") :
        StartupMilestone(message)

    data class Player(override val message: String = "Player initialized") :
        StartupMilestone(message)

    data class DRM(override val message: String = "DRM Activated") :
        StartupMilestone(message)
}
