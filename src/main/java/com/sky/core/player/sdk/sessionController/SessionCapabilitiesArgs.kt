/*
 * Bundles the session item and its options into one value object.
 */
package com.sky.core.player.sdk.sessionController

import com.sky.core.player.sdk.data.SessionItem
import com.sky.core.player.sdk.data.SessionOptions

data class SessionCapabilitiesArgs(
    val sessionItem: SessionItem,
    val sessionOptions: SessionOptions
)
