/*
 * Carries the minimum LogLevel; as a data class, two configurations with the same level are equal.
 */
package com.sky.core.player.sdk.data

data class LoggingConfiguration(val minLogLevel: LogLevel)
