/*
 * Builds a warning that waiting for input during PIN entry is handled internally. It names
 * endWaitingForUserInput through a member reference, so the text follows any rename.
 */
package com.sky.core.player.sdk.sessionController

internal object EndWaitingForUserInputMessage : () -> String {
    override fun invoke(): String = String.format("Waiting for user input during PIN entry is " +
        "handled internally, do not call `SessionController#%s()` when the PIN is entered as it " +
        "has no effect", SessionController::endWaitingForUserInput.name)
}
