/*
 * Lazily builds a warning, filling %s with the method name, that calling startWaitingForUserInput
 * during PIN entry has no effect.
 */
package com.sky.core.player.sdk.sessionController

internal object WaitingForUserInputMessage : () -> String {
    override fun invoke(): String =
        ("Waiting for user input during PIN entry is" +
            "handled internally, do not call `SessionController#%s()` when the PIN is entered as it" +
            "has no effect").format("startWaitingForUserInput")
}
