/*
 * Where an ad break sits: before, during or after content.
 */
package com.sky.core.player.addon.common.ads

enum class AdPositionType {
    PreRoll,
    MidRoll,
    PostRoll
}
