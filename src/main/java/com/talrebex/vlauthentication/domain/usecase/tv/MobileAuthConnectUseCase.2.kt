package com.talrebex.vlauthentication.domain.usecase.tv

import com.talrebex.vlauthentication.IdentityConnectWithMobileInitiateMutation
import com.talrebex.vlauthentication.domain.model.tv.MobileAuthConnectRequest
import com.talrebex.vlauthentication.domain.repository.tv.TvAuthRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

/**
 * Wraps each repository emission in Result.success, so callers read both outcomes from one value
 * stream.
 */
internal fun mobileAuthConnect(
    request: MobileAuthConnectRequest,
    authRepository: TvAuthRepository
): Flow<Result<IdentityConnectWithMobileInitiateMutation.Data?>> {
    return authRepository.mobileAuthConnect(
        request
    ).map {
        Result.success(it)
    }.catch {
        emit(Result.failure(it))
    }
}
