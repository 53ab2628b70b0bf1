/*
 * Forwards the OTP params to the repository and turns its flow into Result values; catch sits
 * after map, so it covers exceptions from both, but not ones thrown by the collector.
 */
@file:JvmName("VerifyTVOtpUseCaseKt")

package com.talrebex.vlauthentication.domain.usecase.tv

import com.talrebex.vlauthentication.domain.model.SignInTokenResponse
import com.talrebex.vlauthentication.domain.model.tv.VerifyTVOTPParams
import com.talrebex.vlauthentication.domain.repository.tv.TvAuthRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

fun verifyOtp(
    input: VerifyTVOTPParams,
    authRepository: TvAuthRepository
): Flow<Result<SignInTokenResponse?>> =
    authRepository.verifyOtp(input).map {  Result.success(it) } .catch { emit(Result.failure(it)) }
