/*
 * Predicate that is true for any ad listener equal to the one given at construction.
 */
package com.sky.core.player.sdk.sessionController

import com.sky.core.player.addon.common.ads.AdListener

class ListenerMatcher(private val listener: AdListener) : (AdListener) -> Boolean {
    override fun invoke(it: AdListener) = it == listener
}
