/*
 * Predicate that is true when an ad break holds no ads.
 */
package com.sky.core.player.sdk.sessionController

import com.sky.core.player.addon.common.ads.AdBreakData

object LivePrerollEmptyCheck : (AdBreakData) -> Boolean {
    override fun invoke(it: AdBreakData) = it.ads.isEmpty()
}
