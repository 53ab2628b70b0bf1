/*
 * Turns the repository's initial-profile update into a stream of Results. Each mutation payload
 * becomes a success, and an exception thrown upstream becomes one final failure instead of
 * reaching the collector.
 */
package com.talrebex.vlauthentication.domain.usecase

import com.talrebex.vlauthentication.UpdateUserProfileInitialMutation
import com.talrebex.vlauthentication.domain.model.UpdateInitialProfileParams
import com.talrebex.vlauthentication.domain.repository.UserProfileRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

fun updateAccountProfile(
    authenticationRepository: UserProfileRepository,
    input: UpdateInitialProfileParams
): Flow<Result<UpdateUserProfileInitialMutation.Data?>> {
    return authenticationRepository.updateUserProfileInitial(input).map { success: UpdateUserProfileInitialMutation.Data ->
        Result.success(success)
    }.catch {
        // Once this failure is emitted, the flow ends.
        emit(Result.failure(it))
    }
}
