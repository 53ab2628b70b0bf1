/*
 * Turns the repository's mobile disconnect flow into Result values: each response, even a null
 * Data, is wrapped as success, and an exception from the repository flow becomes one failure
 * emission.
 */
package com.talrebex.vlauthentication.domain.usecase.tv

import com.talrebex.vlauthentication.IdentityConnectWithMobileDisconnectResponseMutation
import com.talrebex.vlauthentication.domain.model.tv.MobileAuthDisconnectRequest
import com.talrebex.vlauthentication.domain.repository.tv.TvAuthRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

fun interface MobileAuthDisconnectUseCase :
    (MobileAuthDisconnectRequest) -> Flow<Result<IdentityConnectWithMobileDisconnectResponseMutation.Data?>>

internal fun mobileAuthDisConnect(
    authDisconnectRequest: MobileAuthDisconnectRequest,
    authRepository: TvAuthRepository
): Flow<Result<IdentityConnectWithMobileDisconnectResponseMutation.Data?>> {
    return authRepository.mobileAuthDisConnect(
        authDisconnectRequest
    ).map {
        Result.success(it)
    }.catch {
        // The flow completes after this failure, and errors thrown by the collector itself are not
        // caught here.
        emit(Result.failure(it))
    }
}
