package com.sky.core.player.sdk.addon.comScore

/** The comScore account the comScore addon reports to. */
data class ComScoreConfiguration(
    val publisherId: String,
    val publisherSecret: String? = null,
    val applicationName: String? = null,
)
