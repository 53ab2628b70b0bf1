/*
 * Exposes Dispatchers.IO, read afresh on each access, as the internal coroutine dispatcher.
 */
package com.sky.core.player.addon.common.internal

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

internal val coroutineDispatcher: CoroutineDispatcher
    get() = Dispatchers.IO
