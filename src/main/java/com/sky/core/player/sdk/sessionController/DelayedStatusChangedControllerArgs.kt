/*
 * Holds the three values needed to build a DelayedStatusChangedController.
 */
package com.sky.core.player.sdk.sessionController

import com.sky.core.player.sdk.data.SessionOptions
import com.sky.core.player.sdk.util.ThreadScope

internal data class DelayedStatusChangedControllerArgs(
    val sessionEventListener: SessionEventListener,
    val sessionOptions: SessionOptions,
    val threadScope: ThreadScope,
)
