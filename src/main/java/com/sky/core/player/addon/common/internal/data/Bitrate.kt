/*
 * Converts bits per second to kilobits by integer division, so 1999 bps gives 1.
 */
package com.sky.core.player.addon.common.internal.data

internal class Bitrate {
  companion object {
    fun bpsToKbps(bitrate: Int) = bitrate / 1000
  }
}
