package com.sky.core.player.addon.common.internal.util

/** The zero-based index of a one-based position (VAST sequences start at 1); never below 0. */
internal fun Int.zeroBasedIndex(): Int = (this - 1).coerceAtLeast(0)
