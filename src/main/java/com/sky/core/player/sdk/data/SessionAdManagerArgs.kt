/*
 * Pairs session metadata with an addon manager in one data-class value.
 */
package com.sky.core.player.sdk.data

import com.sky.core.player.sdk.addon.AddonManager

internal data class SessionAdManagerArgs(
    val sessionMetadata: SessionMetadata,
    val addonManager: AddonManager,
)
