package com.talrebex.vlauthentication.domain.usecase

import com.talrebex.vlauthentication.domain.model.VerifyOTPParams
import com.talrebex.vlauthentication.domain.repository.AuthenticationRepository
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

/**
 * Each repository emission becomes Result.success; an upstream exception becomes one
 * Result.failure, which ends the flow.
 */
fun verifyOtp(
    authenticationRepository: AuthenticationRepository,
    input: VerifyOTPParams
) =
    authenticationRepository.verifyOtp(input)
        .map { data -> Result.success(data) }
        .catch { error -> emit(Result.failure(error)) }
