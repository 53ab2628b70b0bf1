/*
 * Wraps the repository's anonymous sign-in flow so that each emitted value becomes a success
 * Result, and an upstream exception becomes one final failure Result instead of being thrown.
 */
package com.talrebex.vlauthentication.domain.usecase

import com.talrebex.vlauthentication.IdentitySignInAnonymousMutation
import com.talrebex.vlauthentication.domain.model.AnonymousUserParams
import com.talrebex.vlauthentication.domain.repository.AuthenticationRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

fun anonymousAuthTokenRequest(
    authenticationRepository: AuthenticationRepository,
    input: AnonymousUserParams
): Flow<Result<IdentitySignInAnonymousMutation.Data?>> =
    authenticationRepository.getAnonymousAuthToken(input).map {
       // The catch comes after map, so it covers errors raised by the repository flow; after
       // emitting the failure, the flow completes.
       kotlin.Result.success(it)
    }.catch { e->
        emit(
            kotlin.Result.failure<IdentitySignInAnonymousMutation.Data?>(e)
        )
    }
