package com.sky.core.player.sdk.addon

import com.sky.core.player.sdk.addon.externalDisplay.ExternalDisplayConfiguration

/**
 * Configuration for the display addons.
 * */
data class DisplayAddonsConfiguration(
    val externalDisplayConfiguration: ExternalDisplayConfiguration,
    val displayRecordCheck: Boolean
) {
  // Hash combines the record check flag first, then the external display configuration.
  override fun hashCode(): Int = displayRecordCheck.hashCode() * 31 + externalDisplayConfiguration.hashCode()
}
