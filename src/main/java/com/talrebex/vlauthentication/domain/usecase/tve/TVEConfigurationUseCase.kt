/*
 * Declares a contract that maps a service provider identifier to a Flow of configuration results,
 * plus a helper that fetches that configuration from the provider repository.
 */
package com.talrebex.vlauthentication.domain.usecase.tve

import com.talrebex.vlauthentication.domain.model.tve.TveConfigurationResponse
import com.talrebex.vlauthentication.domain.repository.tve.AdobeTveProviderRepository
import com.talrebex.vlauthentication.extension.NetworkResult
import kotlinx.coroutines.flow.Flow

fun interface TVEConfigurationUseCase : (String) -> Flow<NetworkResult<TveConfigurationResponse>> {
    override operator fun invoke(serviceProvider: String):Flow<NetworkResult<TveConfigurationResponse>>
}

/**
 * Returns the repository's Flow directly, with no caching at this layer.
 */
fun getTVEProviders(
    serviceProvider: String,
    tveRepository: AdobeTveProviderRepository
) = tveRepository.getTVEProviderConfig(serviceProvider)
