/*
 * Wraps the repository's identity OTP initiate call so each emitted mutation result becomes
 * Result.success, and any upstream error is turned into one Result.failure instead of being thrown
 * to the collector.
 */
@file:JvmName("SendIdentitySignOtpUseCaseKt")

package com.talrebex.vlauthentication.domain.usecase

import com.talrebex.vlauthentication.IdentityAuthOtpInitiateMutation
import com.talrebex.vlauthentication.domain.model.SendOTPMagicLinkParams
import com.talrebex.vlauthentication.domain.repository.AuthenticationRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

fun sendOtpRequest(
    authenticationRepository: AuthenticationRepository,
    input: SendOTPMagicLinkParams
): Flow<Result<IdentityAuthOtpInitiateMutation.Data?>> {
    return authenticationRepository
        .sendIdentitySignOtp(input)
        .map { Result.success(it) }
        .catch { error -> emit(Result.failure<IdentityAuthOtpInitiateMutation.Data?>(error)) }
}
