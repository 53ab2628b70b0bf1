/*
 * Wraps one optional string value, null when built without arguments.
 */
package com.sky.core.player.addon.common.metadata

data class MarketUnifiedAdIdParameter(
    val value: String? = null
)
