/*
 * The DRM scheme protecting a stream, or None.
 */
package com.sky.core.player.addon.common.playout

enum class CommonDrmType {
    None,
    Widevine,
    VGC,
    PlayReady
}
