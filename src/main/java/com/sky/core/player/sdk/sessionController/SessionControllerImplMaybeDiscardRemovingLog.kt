/*
 * Returns the same fixed message about removing DelayedStatusChangedController on every call.
 */
package com.sky.core.player.sdk.sessionController

private object SessionControllerImplMaybeDiscardRemovingLog : () -> String {
    override fun invoke(): String = "Removing DelayedStatusChangedController"
}
