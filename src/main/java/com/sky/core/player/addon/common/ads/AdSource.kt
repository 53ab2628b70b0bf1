/*
 * Where an ad came from; pairs with AdType in AdOrigin.
 */
package com.sky.core.player.addon.common.ads

enum class AdSource {
    VAM,
    MediaTailor,
    YoSpace,
    Freewheel
}
