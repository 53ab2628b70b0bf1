package com.talrebex.vlauthentication

import com.talrebex.vlauthentication.domain.di.TVERepositoryUseCaseProvider
import com.talrebex.vlauthentication.domain.model.tve.TveProviders

/**
 * Fetches the list of TVE providers (MVPDs) from the TVE configuration endpoint.
 */
internal suspend fun fetchTveProviders(
    requesterId: String?,
    showLoader: (Boolean) -> Unit,
    onErrorMessage: (String) -> Unit,
    onTVEProviders: (List<TveProviders>) -> Unit
) {
    // A null requesterId is sent as an empty string. Each emitted result is handled by
    // TveProvidersCollector.
    TVERepositoryUseCaseProvider.tveConfigurationUseCase(requesterId ?: "")
        .collect(TveProvidersCollector(showLoader, onErrorMessage, onTVEProviders))
}
