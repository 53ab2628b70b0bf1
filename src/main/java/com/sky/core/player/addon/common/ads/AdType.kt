/*
 * Server-side or client-side insertion; pairs with AdSource in AdOrigin.
 */
package com.sky.core.player.addon.common.ads

enum class AdType {
    SSAI,
    CSAI
}
