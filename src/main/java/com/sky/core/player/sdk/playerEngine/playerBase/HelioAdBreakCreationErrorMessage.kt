/*
 * Singleton that supplies fixed message text for a failure while creating a HelioAdBreak.
 */
package com.sky.core.player.sdk.playerEngine.playerBase

private object HelioAdBreakCreationErrorMessage : () -> String {
    override fun invoke(): String {
        return "mapAdBreaksToHelioAdBreaks error creating HelioAdBreak!"
    }
}
