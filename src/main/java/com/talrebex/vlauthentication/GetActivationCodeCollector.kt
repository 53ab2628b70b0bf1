package com.talrebex.vlauthentication

import android.util.Log
import com.talrebex.vlauthentication.domain.di.NetworkModule
import com.talrebex.vlauthentication.domain.di.TveNetworkModule
import com.talrebex.vlauthentication.domain.model.tve.TveSessionResponse
import com.talrebex.vlauthentication.extension.NetworkResult
import com.talrebex.vlauthentication.util.SharedPrefsManager
import kotlinx.coroutines.flow.FlowCollector

/**
 * A custom [FlowCollector] used to collect activation code events, and then invoke a callback
 * to inform the caller of the newly received code.
 *
 * This collector processes the [NetworkResult] of type [TveSessionResponse]. When the result
 * is successful, it extracts the activation code, logs it, updates the access token,
 * and passes the code to the [onActivationCodeReceived] callback.
 *
 * @property onActivationCodeReceived Callback invoked with the received activation code.
 */
class GetActivationCodeCollector(
    private val onActivationCodeReceived: (String) -> Unit
) : FlowCollector<NetworkResult<TveSessionResponse>> {

    /**
     * Handles the incoming [NetworkResult] emitted by a flow.
     *
     * - On success, retrieves the activation code, logs it, updates the access token, and calls
     *   the [onActivationCodeReceived] callback.
     * - On error, logs an error message.
     *
     * @param value The result emitted from the flow, which can be a success or error.
     */
    override suspend fun emit(value: NetworkResult<TveSessionResponse>) {
        // Only Success and Error are handled. Any other NetworkResult subtype falls through with
        // no callback and no log.
        when (value) {
            is NetworkResult.Success -> {
                // If data or its code is null, the callback still runs, with an empty string
                // rather than being skipped.
                val code = value.data?.code ?: ""
                Log.d("VLAuthSDK", "getActivationCode: $code")

                // Update the access token from the stored auth token, falling back to the TVE token manager
                val token =
                    SharedPrefsManager.getAuthToken()
                        ?: TveNetworkModule.tveRefreshTokenManager.getAuth()
                // The token is updated before the callback, so the caller already sees the new
                // accessToken when notified. The stored authToken takes precedence over the TVE
                // token manager. If both are null, the token is reset to an empty string.
                NetworkModule.accessToken = token ?: ""

                // Notify the caller with the newly retrieved activation code
                onActivationCodeReceived.invoke(code)
            }

            is NetworkResult.Error -> {
                // The error path never invokes onActivationCodeReceived, so the caller gets no
                // notification on failure.
                Log.e("VLAuthSDK", "getActivationCode: ERROR ${value.message}")
            }
        }
    }
}
