/*
 * Defines the Google sign-in use-case type and googleLoginResult, which sends the request through
 * the repository and reports every token response or upstream error as a Result value.
 */
package com.talrebex.vlauthentication.domain.usecase

import com.talrebex.vlauthentication.domain.model.SignInGoogleParams
import com.talrebex.vlauthentication.domain.model.SignInTokenResponse
import kotlinx.coroutines.flow.Flow
import com.talrebex.vlauthentication.domain.repository.AuthenticationRepository
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

fun interface GoogleLoginUseCase :
    (SignInGoogleParams) -> Flow<Result<SignInTokenResponse>>

fun googleLoginResult(
    authenticationRepository: AuthenticationRepository,
    input: SignInGoogleParams
): Flow<Result<SignInTokenResponse>> {
    /**
     * A thrown error stops the request flow after one failure Result is emitted; values already
     * emitted as successes stay delivered.
     */
    return authenticationRepository
        .sendSignInGoogleRequest(input)
        .map { Result.success(it) }
        .catch { error -> emit(Result.failure<SignInTokenResponse>(error)) }
}
