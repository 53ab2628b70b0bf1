package app.ads

import app.feed.continuation.SubscriptionRepository
import logging.AppLogger
import app.player.PlayerEndpoints

/**
 * Decides whether a VOD session should have ads inserted.
 * Ads stay off when Remote Config disables them or the user has an ad-free subscription.
 */
class AdEligibility(
    private val subscriptionRepository: SubscriptionRepository,
) {

    /** Whether this session should have ads inserted. */
    suspend fun shouldInsertAds(): Boolean {
        // Remote Config is checked first, so no subscription lookup happens while ads are globally
        // off.
        if (!PlayerEndpoints.adsEnabled) {
            AppLogger.debug("VOD ad insertion: off (Remote Config)")
            return false
        }
        if (hasActiveSubscription()) {
            AppLogger.debug("VOD ad insertion: off (ad-free user)")
            return false
        }
        AppLogger.debug("VOD ad insertion: on (MediaTailor + macros)")
        return true
    }

    /** Whether the user has an active subscription; a failed lookup counts as none. */
    suspend fun hasActiveSubscription(): Boolean {
        // A failed lookup is treated as no subscription, so users fall back to ad-supported
        // playback rather than being blocked.
        val subs = subscriptionRepository.connect().getOrNull() ?: run {
            AppLogger.i("VOD ad eligibility: getUserSubscriptions failed; defaulting to ad-supported")
            return false
        }
        // An empty list means no subscription, so ads stay on.
        if (subs.isEmpty()) return false
        val hasActive = subs.any { it.isActive }
        return hasActive
    }
}
