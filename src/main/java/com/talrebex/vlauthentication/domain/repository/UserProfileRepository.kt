/*
 * Declares profile access for a site: a flow-based fetch, an initial profile update, and a suspend
 * read of a cached profile that returns a value directly rather than a flow.
 */
package com.talrebex.vlauthentication.domain.repository

import com.talrebex.vlauthentication.GetUserProfileQuery
import com.talrebex.vlauthentication.UpdateUserProfileInitialMutation
import com.talrebex.vlauthentication.domain.model.UpdateInitialProfileParams
import kotlinx.coroutines.flow.Flow

interface UserProfileRepository {
    fun getUserProfile(site: String): Flow<GetUserProfileQuery.IdentityUserProfile?>
    fun updateUserProfileInitial(updateInitialProfileParams: UpdateInitialProfileParams): Flow<UpdateUserProfileInitialMutation.Data>
    suspend fun getCachedUserProfile(site: String): GetUserProfileQuery.IdentityUserProfile?
}
