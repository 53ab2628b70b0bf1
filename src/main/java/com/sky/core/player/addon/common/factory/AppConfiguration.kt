package com.sky.core.player.addon.common.factory

/**
 * Configuration data for the app.
 */
data class AppConfiguration(
    /**
     * Is this a debug build of the app?
     */
    val isDebug: Boolean,

    /**
     * Name of client
     */
    val clientName: String,

    /**
     * Territory
     */
    val territory: String?,

    val proposition: Proposition
) {
    /**
     * Adding a value breaks exhaustive when expressions over Proposition until they handle it.
     */
    enum class Proposition {
        Peacock, Nowtv, OneApp, SkyShowtime, ShowMax
    }
}
