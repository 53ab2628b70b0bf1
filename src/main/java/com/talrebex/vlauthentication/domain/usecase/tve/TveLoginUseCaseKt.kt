/*
 * Wraps the repository's TVE sign-in flow so that each response, null included, arrives as
 * Result.success, and an upstream exception arrives as one final Result.failure.
 */
package com.talrebex.vlauthentication.domain.usecase.tve

import android.app.Application
import com.talrebex.vlauthentication.domain.model.SignInTokenResponse
import com.talrebex.vlauthentication.domain.model.tve.TveInputParams
import com.talrebex.vlauthentication.domain.repository.AuthenticationRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

fun sendTveRequest(authenticationRepository: AuthenticationRepository,context: Application, input: TveInputParams): Flow<Result<SignInTokenResponse?>> =
    authenticationRepository.sendSignInTveRequest(context, input)
        .map { data -> Result.success(data) }
        .catch { throwable: Throwable -> emit(Result.failure(throwable)) }
