/*
 * Lists the ad insertion variants, each mapped to a fixed lowercase identifier.
 */
package com.sky.core.player.addon.common.data

enum class VACVariant {
    MediaTailor,
    YoSpace;

    val identifier: String
        get() = when (this) {
            MediaTailor -> "mediatailor"
            YoSpace -> "yospace"
        }
}
