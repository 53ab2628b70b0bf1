package com.talrebex.vlauthentication.domain.usecase.tve

import com.talrebex.vlauthentication.domain.model.tve.TveConfigurationResponse
import com.talrebex.vlauthentication.extension.NetworkResult
import kotlinx.coroutines.flow.Flow

/**
 * Same signature as TVEConfigurationUseCase: one service provider id in, configuration flow out.
 */
interface TveLoginUseCase : (String) -> Flow<NetworkResult<TveConfigurationResponse>> {

    override operator fun invoke(serviceProvider: String):Flow<NetworkResult<TveConfigurationResponse>>
}
