package com.sky.core.player.sdk.addon.freewheel

/** The Freewheel ad server a manual client-side ad session requests its ads from. */
data class FreewheelConfiguration(
    val baseUrl: String,
    val networkId: String,
    val profile: String,
    val siteSectionId: String? = null,
)
