/*
 * Told when an ad within a break reaches a quartile.
 */
package com.sky.core.player.addon.common.ads

interface AdQuartileListener {
    fun onQuartileReached(quartile: Quartile, adData: AdData, adBreak: AdBreakData)
}
