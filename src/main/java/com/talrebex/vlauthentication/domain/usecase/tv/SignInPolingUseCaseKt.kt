/*
 * Wraps the repository's sign-in polling flow so each emitted token response arrives as
 * Result.success and any upstream exception as Result.failure.
 */
@file:JvmName("SignInPolingUseCaseKt")

package com.talrebex.vlauthentication.domain.usecase.tv

import com.talrebex.vlauthentication.domain.model.SignInTokenResponse
import com.talrebex.vlauthentication.domain.repository.tv.TvAuthRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

/**
 * A null response still passes through as success, and once a failure is emitted the flow ends.
 */
fun signInPollingResult(
    url: String,
    key: String,
    authRepository: TvAuthRepository
): Flow<Result<SignInTokenResponse?>> =
    authRepository.signInPollingApi(url, key).map {  Result.success(it) } .catch { emit(Result.failure(it)) }
