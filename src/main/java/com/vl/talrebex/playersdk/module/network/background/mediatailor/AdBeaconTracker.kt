package com.vl.talrebex.playersdk.module.network.background.mediatailor

import android.util.Log

/**
 * Process-wide state: fired beacons stay recorded across players and sessions until reset is
 * called.
 */
object AdBeaconTracker {
    // Structure:
    // key = "availId|adId|adIndex", value = AdBeaconState
    data class AdBeaconState(
        val availId: String,
        val adId: String,
        val firedBeacons: MutableSet<Quartile> = mutableSetOf()
    )

    private val adBeaconMap = mutableMapOf<String, AdBeaconState>()

    /**
     * Returns the quartiles already fired for the given ad, or an empty set if none are tracked.
     */
    fun getFiredBeaconsFor(availId: String, adId: String, adIndex: String): Set<Quartile> {
        val key = getKey(availId, adId, adIndex)
        /**
         * Returns the tracked set itself, not a copy, so later marks for this ad show up in it.
         */
        return adBeaconMap[key]?.firedBeacons ?: setOf()
    }

    /**
     * Mark a beacon as fired so it won't be fired again if the ad replays.
     */
    fun markBeaconFired(availId: String?, adId: String?, adIndex: String, quartile: Quartile) {
        // Ads without both ids are never tracked, so nothing is recorded for them.
        if(availId != null && adId!= null) {
            val key = getKey(availId, adId, adIndex)
            val state = adBeaconMap.getOrPut(key) { AdBeaconState(availId, adId) }
            state.firedBeacons.add(quartile)
            Log.d("AdBeaconTracker", "Marked $quartile as fired for avail=$availId, ad=$adId")
        }
    }

    /**
     * Clears all tracking.
     */
    fun reset() {
        adBeaconMap.clear()
    }

    /**
     * Check if a given quartile beacon should be fired for this ad.
     * Returns true if we haven't fired that quartile yet for this ad,
     * false if it was already fired or the ad is not identified.
     */
    fun shouldFireBeacon(availId: String?,
                         adId: String?,
                         adIndex: String,
                         quartile: Quartile): Boolean {
        if(availId != null && adId!= null) {
            val key = getKey(availId, adId, adIndex)
            // Checking an ad also creates an empty entry for it, so this call changes the map even
            // when it returns true.
            val state = adBeaconMap.getOrPut(key) { AdBeaconState(availId, adId) }
            return !state.firedBeacons.contains(quartile)
        }
        // An unidentified ad never fires beacons.
        return false
    }

    /**
     * For example, ("a1", "ad7", "2") gives "a1|ad7|2". The index keeps repeats of the same ad in
     * one avail apart.
     */
    private fun getKey(availId: String, adId: String, adIndex: String): String = "$availId|$adId|$adIndex"
}
