/*
 * A functional interface, so any lambda from a String to a profile Result stream implements it.
 */
package com.talrebex.vlauthentication.domain.usecase

import com.talrebex.vlauthentication.GetUserProfileQuery
import kotlinx.coroutines.flow.Flow

fun interface UserProfileUseCase : (String) -> Flow<Result<GetUserProfileQuery.IdentityUserProfile?>>
