/*
 * Builds, when invoked, text reporting an empty live preroll ad break by its identifier.
 */
package com.sky.core.player.sdk.sessionController

import com.sky.core.player.addon.common.ads.AdBreakData

class EmptyLivePrerollMessage(private val emptyAdBreak: AdBreakData) : () -> String {
    override fun invoke() = "reporting empty live preroll ad break with id " +
            emptyAdBreak.identifier
}
