package com.sky.core.player.addon.common.ads

/** index is zero-based, out of count. */
data class AdPosition(val index: Int, val count: Int, val type: AdPositionType)
