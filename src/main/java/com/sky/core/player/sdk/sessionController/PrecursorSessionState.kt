/*
 * Names five precursor session stages, each holding a private integer from 0 to 4.
 */
package com.sky.core.player.sdk.sessionController

@Suppress("MagicNumber")
enum class PrecursorSessionState(private val state: Int) {
    AddonManagerInitStart(0),
    AnalyticsAddonsStarted(1),
    MakingPlayoutRequest(2),
    ActivatingDrm(3),
    FetchingAds(4)
}
