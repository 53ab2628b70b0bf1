package com.sky.core.player.sdk.addon.externalDisplay

/** Whether connected external displays are detected, and what to do when one is. */
data class ExternalDisplayConfiguration(
    val enabled: Boolean,
    val action: ExternalDisplayAction = ExternalDisplayAction.KillSession(),
)
