/*
 * Builds the OTP magic-link initiation flow from the repository, wrapping each emitted mutation
 * Data in Result.success and ending with one Result.failure if the repository flow throws.
 */
package com.talrebex.vlauthentication.domain.usecase.tv

import com.talrebex.vlauthentication.IdentityAuthOtpInitiateMutation
import com.talrebex.vlauthentication.domain.model.tv.SendOTPMagicLinkParams
import com.talrebex.vlauthentication.domain.repository.tv.TvAuthRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

fun interface SendTVOtpUseCase :
    (SendOTPMagicLinkParams) -> Flow<Result<IdentityAuthOtpInitiateMutation.Data?>>

internal fun sendOtpRequest(
    sendOTPMagicLinkParams: SendOTPMagicLinkParams,
    authRepository: TvAuthRepository,
): Flow<Result<IdentityAuthOtpInitiateMutation.Data?>> {
    return authRepository.identityAuthOTPInitiateMagicLink(
        sendOTPMagicLinkParams
    ).map {
        // A null Data still counts as success, so callers must check the payload and not only
        // isSuccess.
        return@map Result.success(it)
    }.catch {
        emit(Result.failure(it))
    }
}
