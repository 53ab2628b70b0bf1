package com.talrebex.vlauthentication

import com.talrebex.vlauthentication.domain.model.tve.TveAuthorizationResponse
import com.talrebex.vlauthentication.extension.NetworkResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

/**
 * A custom [FlowCollector] used to collect TVE authorization results, handing the
 * actual processing over to the main thread using [Dispatchers.Main].
 *
 * This collector receives a [NetworkResult] of type [TveAuthorizationResponse] and internally
 * delegates handling to [handleCheckAuthZResult], passing along the [onResult] callback function.
 *
 * @property onResult A callback invoked after processing the authorization response.
 */
class CheckAuthZCollector(
    private val onResult: (Any?, Any?, Any?) -> Unit
) : FlowCollector<NetworkResult<TveAuthorizationResponse>> {

    /**
     * Handles and processes the incoming [NetworkResult] on the main dispatcher.
     *
     * @param value The network result containing the authorization response data.
     */
    override suspend fun emit(value: NetworkResult<TveAuthorizationResponse>) {
        // Switching to Main means onResult runs on the main thread. emit suspends until the
        // handler returns, so the upstream flow does not produce its next value until then.
        withContext(Dispatchers.Main) {
            handleCheckAuthZResult(response = value, onResult = onResult)
        }
    }
}
