/*
 * Wraps a single coroutine scope in a data-class value.
 */
package com.sky.core.player.sdk.data

import kotlinx.coroutines.CoroutineScope

internal data class PrecursorResponseDispatcherArgs(
    val asyncCoroutineScope: CoroutineScope,
)
