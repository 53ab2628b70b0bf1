/*
 * Builds text stating that no action is taken for the given addon manager action.
 */
package com.sky.core.player.sdk.sessionController

import com.sky.core.player.addon.common.AddonManagerAction

class NoActionMessage(private val addonManagerAction: AddonManagerAction) : () -> String {
    override fun invoke() = "No action to take for $addonManagerAction"
}
