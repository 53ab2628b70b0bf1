package com.sky.core.player.addon.common.internal.data

/**
 * Simple construct to identify player for logging purposes.
 *
 * @property vendorPlayerName Player vendor or name for example: BrightCove, RealMedia&trade;.
 * @property vendorPlayerVersion Player version.
 */
internal data class PlayerMetadata(
  val vendorPlayerName: String,
  val vendorPlayerVersion: String?,
)
