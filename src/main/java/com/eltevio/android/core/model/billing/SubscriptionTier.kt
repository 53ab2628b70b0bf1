/*
 * Enumerates the three subscription tier values: MEMBER, FOUNDER and UNKNOWN.
 */
package com.eltevio.android.core.model.billing

enum class SubscriptionTier {
    MEMBER,
    FOUNDER,
    UNKNOWN
}
