/*
 * Holds one user's profile; only userId is required, and every other field may be null.
 */
package com.talrebex.vlauthentication

import com.talrebex.vlauthentication.domain.schema.TVEProvider

/**
 * The last two fields default to null, so callers can omit them.
 */
data class UserProfile(
    val userId: String,
    val name: String?,
    val phoneNumber: String?,
    val email: String?,
    val emailConsent: Boolean?,
    val vppaCompliance: Boolean?,
    val currentLoggedInTvProvider: TVEProvider? = null,
    val identityUserProfile: GetUserProfileQuery.IdentityUserProfile? = null
)
