/*
 * Holds the log level that add-on logging is configured with.
 */
package com.sky.core.player.sdk.addon.logging

import com.sky.core.player.addon.common.internal.util.LogLevel

data class AddonLoggingConfiguration(val logLevel: LogLevel)
