/*
 * Turns the TVE configuration result into the caller's provider list. On success it fetches the
 * server-side provider list and merges it with the configured MVPDs through
 * VLAuthentication.populateMvpdsList, and on failure it reports the message.
 */
package com.talrebex.vlauthentication

import com.talrebex.vlauthentication.domain.model.tve.TveProviders
import com.talrebex.vlauthentication.domain.schema.TVEProvider
import com.talrebex.vlauthentication.domain.model.tve.TveConfigurationResponse
import com.talrebex.vlauthentication.extension.NetworkResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow collector for the TVE configuration result.
 */
internal class TveProvidersCollector(
    private val showLoader: (Boolean) -> Unit,
    private val onErrorMessage: (String) -> Unit,
    private val onTVEProviders: (List<TveProviders>) -> Unit
) : FlowCollector<NetworkResult<TveConfigurationResponse>> {
    override suspend fun emit(value: NetworkResult<TveConfigurationResponse>) {
        when (value) {
            is NetworkResult.Success -> {
                // The loader is hidden before the server list is requested, so it is not shown
                // while that callback is pending.
                showLoader(false)
                VLAuthentication.getTVEProviderListFromServer { tveProviders: List<TVEProvider?>? ->
                    val tveConfigurationResponse = value.data
                    // If the response data or requestor is null, the MVPDs are null too.
                    val tveMvpds = tveConfigurationResponse?.requestor?.mvpds
                    // A null server list falls back to VLAuthentication.tveProvidersListForFilter.
                    val mergedMvpds = tveProviders ?: VLAuthentication.tveProvidersListForFilter
                    VLAuthentication.populateMvpdsList(tveMvpds, mergedMvpds, onTVEProviders)
                }
            }

            is NetworkResult.Error -> {
                // A null message arrives here as the text "null".
                onErrorMessage(value.message.toString())
                showLoader(false)
            }
        }
    }
}
