/*
 * Pairs an Android Context with the SDK Configuration so both travel as one argument.
 */
package com.sky.core.player.sdk.data

import android.content.Context

data class DeviceContextArgs(
    val context: Context,
    val config: Configuration,
)
