/*
 * Closed set of commands handed to AddonManagerDelegate.performAction; Play, Pause and Seek are
 * singletons, while Stop and SetMaximumBitrate carry data.
 */
package com.sky.core.player.addon.common

import com.sky.core.player.addon.common.playout.CommonStopReason

sealed class AddonManagerAction {

    object Play : AddonManagerAction()
    object Pause : AddonManagerAction()
    object Seek : AddonManagerAction()
    data class Stop(val reason: CommonStopReason) : AddonManagerAction()
    data class SetMaximumBitrate(val maximumBitrateBps: Long?) : AddonManagerAction()

}
