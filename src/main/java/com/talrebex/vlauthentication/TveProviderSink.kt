/*
 * Collects TV provider list results. On success the list, possibly null, goes to the callback
 * first and is then cached in VLAuthentication for later filtering. Failures are only logged, and
 * the callback is not called.
 */
package com.talrebex.vlauthentication

import android.util.Log
import com.talrebex.vlauthentication.domain.schema.TVEProvider
import kotlinx.coroutines.flow.FlowCollector

internal class TveProviderSink(
    private val onTVEProvidersFetched: (List<TVEProvider?>?) -> Unit
) : FlowCollector<Result<List<TVEProvider?>?>> {
    override suspend fun emit(value: Result<List<TVEProvider?>?>) {
        value.onSuccess { tveProviders ->
            onTVEProvidersFetched(tveProviders)
            VLAuthentication.tveProvidersListForFilter = tveProviders
        }
        value.onFailure { error ->
            Log.e("VLAuthSDK", "Error fetching TVEProvider data: ${error.message}")
        }
    }
}
