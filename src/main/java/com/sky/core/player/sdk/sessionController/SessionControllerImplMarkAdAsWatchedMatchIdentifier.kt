/*
 * Predicate that returns true for any AdData whose identifier equals the identifier of the
 * captured adData.
 */
package com.sky.core.player.sdk.sessionController

import com.sky.core.player.addon.common.ads.AdData

private class SessionControllerImplMarkAdAsWatchedMatchIdentifier(private val adData: AdData) : (AdData) -> Boolean {
    override fun invoke(it: AdData): Boolean = it.identifier == adData.identifier
}
