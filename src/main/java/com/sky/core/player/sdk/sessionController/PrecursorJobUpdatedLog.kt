/*
 * Log text for a change of precursor job; a null job is printed as "null".
 */
package com.sky.core.player.sdk.sessionController

import kotlinx.coroutines.Job

internal class PrecursorJobUpdatedLog(private val value: Job?) : () -> String {
    override fun invoke(): String = "precursorJob updated: $value"
}
