/*
 * Describes a ticker through its interval, coroutine context and kotlinx tick mode.
 */
package com.sky.core.player.sdk.data

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.channels.TickerMode

/**
 * Mode is FIXED_PERIOD unless given.
 */
internal data class TickerArgs(
    val interval: Long,
    val context: CoroutineContext,
    val mode: TickerMode = TickerMode.FIXED_PERIOD
)
