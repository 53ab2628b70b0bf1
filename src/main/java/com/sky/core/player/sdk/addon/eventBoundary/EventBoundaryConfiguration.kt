package com.sky.core.player.sdk.addon.eventBoundary

/** Whether the event boundaries (programme changes) of linear streams are reported. */
data class EventBoundaryConfiguration(val enabled: Boolean = true)
