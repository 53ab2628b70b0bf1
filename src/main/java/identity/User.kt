/*
 * Represents an account user with its subscriptions and reports whether any of them is active.
 */
package identity

import app.subscription.Subscription

// ========== CORE MODELS ==========

data class User(
    val id: String,
    val email: String,
    val firstName: String,
    val lastName: String,
    val isEmailVerified: Boolean,
    val subscription: List<Subscription> = emptyList(),
    val isVerified: String = "",
    val accessToken: String = "",
) {
    /**
     * Returns false for an empty subscription list.
     */
    fun hasActiveSubscription(): Boolean = subscription.any { it.isActive }
}
