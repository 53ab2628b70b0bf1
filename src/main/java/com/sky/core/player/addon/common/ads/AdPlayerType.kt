/*
 * The two kinds of ad player an advertising setup can name.
 */
package com.sky.core.player.addon.common.ads

enum class AdPlayerType {
    Integrated,
    Separate
}
