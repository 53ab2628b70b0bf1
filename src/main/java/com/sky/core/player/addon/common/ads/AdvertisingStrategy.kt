/*
 * Ads off, or client-side or server-side, each automatic or manual.
 */
package com.sky.core.player.addon.common.ads

enum class AdvertisingStrategy {
    None,
    AutomaticCSAI,
    ManualCSAI,
    AutomaticSSAI,
    ManualSSAI
}
