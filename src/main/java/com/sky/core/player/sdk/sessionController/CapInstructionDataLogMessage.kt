/*
 * Builds a log line from the string form of the cap instruction data, only when it is invoked.
 */
package com.sky.core.player.sdk.sessionController

import com.sky.core.player.sdk.data.CdnCapInstructionsData

internal class CapInstructionDataLogMessage(
    private val capData: CdnCapInstructionsData,
) : () -> String {
    override fun invoke(): String = "Cap Instruction Data: $capData"
}
