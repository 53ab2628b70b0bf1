/*
 * Wraps the repository's mobile-connect mutation flow in Result values, so collectors receive
 * success for each emitted payload or one failure when the flow throws.
 */
package com.talrebex.vlauthentication.domain.usecase.tv

import com.talrebex.vlauthentication.IdentityConnectWithMobileInitiateMutation
import com.talrebex.vlauthentication.domain.model.tv.MobileAuthConnectRequest
import kotlinx.coroutines.flow.Flow
import com.talrebex.vlauthentication.domain.repository.tv.TvAuthRepository
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

/**
 * Takes the connect request; yields the key the TV shows to pair with a phone.
 */
fun interface MobileAuthConnectUseCase : (MobileAuthConnectRequest) -> Flow<Result<IdentityConnectWithMobileInitiateMutation.Data?>> {
    override fun invoke(p0: MobileAuthConnectRequest): Flow<Result<IdentityConnectWithMobileInitiateMutation.Data?>>
}

/**
 * internal limits this builder to the module.
 */
internal fun mobileAuthConnect(
    request: MobileAuthConnectRequest,
    authRepository: TvAuthRepository
): Flow<Result<IdentityConnectWithMobileInitiateMutation.Data?>> {
    return authRepository.mobileAuthConnect(
        request
    ).map {
        // A null payload is still reported as success, so callers must check the data separately.
        Result.success(it)
    }.catch {
        // After this failure is emitted, the flow completes and nothing more is sent.
        emit(Result.failure(it))
    }
}
