/*
 * Adapts the repository's Apple sign-in flow into Result values, so callers receive errors as
 * emitted failures instead of thrown exceptions.
 */
@file:JvmName("AppleLoginUseCaseKt")

package com.talrebex.vlauthentication.domain.usecase

import com.talrebex.vlauthentication.domain.model.AppleSignInParams
import com.talrebex.vlauthentication.domain.model.SignInTokenResponse
import com.talrebex.vlauthentication.domain.repository.AuthenticationRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

/**
 * Each token response becomes a success. An upstream exception is emitted once as a failure, and
 * the flow then completes.
 */
fun appleLoginResult(authenticationRepository: AuthenticationRepository, input: AppleSignInParams)
        : Flow<Result<SignInTokenResponse>> = authenticationRepository.sendSignInAppleRequest(input)
    .map { response: SignInTokenResponse -> Result.success(response) }
    .catch { emit(Result.failure(it)) }
