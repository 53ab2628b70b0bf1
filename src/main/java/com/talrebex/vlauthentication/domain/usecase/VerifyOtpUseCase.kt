/*
 * Declares the OTP verification use case as a functional interface. verifyOtp turns each
 * repository response into a success and an upstream exception into one final failure.
 */
package com.talrebex.vlauthentication.domain.usecase

import com.talrebex.vlauthentication.domain.model.SignInTokenResponse
import com.talrebex.vlauthentication.domain.model.VerifyOTPParams
import kotlinx.coroutines.flow.Flow
import com.talrebex.vlauthentication.domain.repository.AuthenticationRepository
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

/**
 * The success value is the signed-in user's tokens and profile fields.
 */
fun interface VerifyOtpUseCase: (VerifyOTPParams) -> Flow<Result<SignInTokenResponse?>>

/**
 * The return type is inferred from the repository's flow and is not declared against
 * VerifyOtpUseCase.
 */
fun verifyOtp(
    authenticationRepository: AuthenticationRepository,
    input: VerifyOTPParams
) =
    authenticationRepository.verifyOtp(input)
        .map { data -> Result.success(data) }
        .catch { error -> emit(Result.failure(error)) }
