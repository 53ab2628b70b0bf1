/*
 * Turns a profile query result into a UserProfile for the callback. On success the callback always
 * gets a non-null UserProfile, even when the profile itself is null. Missing text fields become
 * empty strings, and the two consent fields stay null. On failure it prints the error and passes
 * null.
 */
package com.talrebex.vlauthentication

import com.talrebex.vlauthentication.domain.schema.TVEProvider
import kotlinx.coroutines.flow.FlowCollector

internal class ProfileSink(
    private val currentTveProvider: TVEProvider?,
    private val callback: (UserProfile?) -> Unit
) : FlowCollector<Result<GetUserProfileQuery.IdentityUserProfile?>> {
    override suspend fun emit(value: Result<GetUserProfileQuery.IdentityUserProfile?>) {
        value.onSuccess { profile ->
            val data: UserProfile?  = UserProfile(
                userId = profile?.userId ?: "",
                name = profile?.name ?: "",
                phoneNumber = profile?.phoneNumber ?: "",
                email = profile?.email ?: "",
                emailConsent = profile?.emailConsent,
                vppaCompliance = profile?.vppaCompliance,
                currentLoggedInTvProvider = currentTveProvider,
                identityUserProfile = profile
            )
            callback(data)
        }

        value.onFailure { exception ->
            println("Error fetching profile: ${exception.message}")
            callback(null)
        }
    }
}
