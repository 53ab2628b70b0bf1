package com.talrebex.vlauthentication.domain.usecase.tve

import com.talrebex.vlauthentication.domain.model.tve.TveUserProfileResponse
import com.talrebex.vlauthentication.extension.NetworkResult
import kotlinx.coroutines.flow.Flow

/**
 * Both parameters are Strings, so swapping mvpd and serviceProvider still compiles; keep this
 * order.
 */
interface TVEUserProfileWithMVPDUseCase : (String, String) -> Flow<NetworkResult<TveUserProfileResponse>> {
    override operator fun invoke(
        mvpd: String,
        serviceProvider: String,
        ): Flow<NetworkResult<TveUserProfileResponse>>
}
