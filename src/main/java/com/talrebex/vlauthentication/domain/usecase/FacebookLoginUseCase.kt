/*
 * Wraps each sign-in response from the repository's Facebook request in a successful Result, and
 * turns any exception from that flow into one failed Result.
 */
package com.talrebex.vlauthentication.domain.usecase

import com.talrebex.vlauthentication.domain.model.FacebookSignInParams
import com.talrebex.vlauthentication.domain.model.SignInTokenResponse
import com.talrebex.vlauthentication.domain.repository.AuthenticationRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

fun interface FacebookLoginUseCase : (FacebookSignInParams) -> Flow<Result<SignInTokenResponse>>

fun facebookLoginResult(
    authenticationRepository: AuthenticationRepository,
    input:FacebookSignInParams
): Flow<Result<SignInTokenResponse>> {
    /**
     * No status check happens here; every emitted value counts as success.
     */
    return authenticationRepository.sendSignInFacebookRequest(input).map { result ->
        Result.success(result)
    }.catch { th ->
        emit(Result.failure(th))
    }
}
