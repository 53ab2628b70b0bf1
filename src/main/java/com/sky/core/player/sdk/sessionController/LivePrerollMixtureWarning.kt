/*
 * Lazily supplies a fixed warning for live pre-roll ad breaks that mix empty and non-empty ones.
 */
package com.sky.core.player.sdk.sessionController

internal object LivePrerollMixtureWarning : () -> String {
    override fun invoke(): String = "Received a mixture of empty and non empty live pre-roll ad breaks!" +
        " Empty ad breaks will be reported out of order."
}
