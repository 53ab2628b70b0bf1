/*
 * Streams a user profile as Results. Each profile the repository emits becomes a success. If the
 * upstream flow throws, one last value is emitted from the repository's cache for the same input.
 */
package com.talrebex.vlauthentication.domain.usecase

import com.talrebex.vlauthentication.GetUserProfileQuery
import com.talrebex.vlauthentication.domain.repository.UserProfileRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

fun getUserProfile(
    userProfileRepository: UserProfileRepository,
    input: String
): Flow<Result<GetUserProfileQuery.IdentityUserProfile?>> {
    return userProfileRepository.getUserProfile(input).map { success ->
        Result.success(success)
    }.catch {
        // Fall back to the cached profile when the request fails
        emit(when (val cache = userProfileRepository.getCachedUserProfile(input)) {
            // With no cached profile, the collector gets the original request error rather than a
            // cache miss.
            null -> Result.failure(it)
            else -> Result.success(cache)
        })
    }
}
