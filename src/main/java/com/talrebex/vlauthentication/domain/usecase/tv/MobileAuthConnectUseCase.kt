package com.talrebex.vlauthentication.domain.usecase.tv

import com.talrebex.vlauthentication.IdentityConnectWithMobileInitiateMutation
import com.talrebex.vlauthentication.domain.model.tv.MobileAuthConnectRequest
import kotlinx.coroutines.flow.Flow

/**
 * Takes one untyped argument; callers must cast the result.
 */
fun interface MobileAuthConnectUseCase : (MobileAuthConnectRequest) -> Flow<Result<IdentityConnectWithMobileInitiateMutation.Data?>> {
    override fun invoke(p0: MobileAuthConnectRequest): Flow<Result<IdentityConnectWithMobileInitiateMutation.Data?>>
}
