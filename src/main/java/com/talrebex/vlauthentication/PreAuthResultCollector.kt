/*
 * Reacts to a pre-authorization response. On success it collects the ids of authorized resources
 * and reports them. It then either starts TVE sign-in with those ids or, for a temp pass MVPD,
 * reports login success at once. An error passes its message, or a default text when the message
 * is null, to onPreAuthError.
 */
package com.talrebex.vlauthentication

import com.talrebex.vlauthentication.domain.model.SignInTokenResponse
import com.talrebex.vlauthentication.domain.model.tve.PreAuthDecision
import com.talrebex.vlauthentication.domain.model.tve.TvePreAuthResponse
import com.talrebex.vlauthentication.extension.NetworkResult
import kotlinx.coroutines.flow.FlowCollector

internal class PreAuthResultCollector(
    private val onPreAuthSuccess: (List<String>?) -> Unit,
    private val isTempPassMVPD: Boolean,
    private val onTVELoginSuccess: (Boolean, SignInTokenResponse?) -> Unit,
    private val onPreAuthError: (String) -> Unit,
    private val onErrorMessage: (String) -> Unit,
    private val showLoaderDialog: (Boolean) -> Unit
) : FlowCollector<NetworkResult<TvePreAuthResponse>> {



    override suspend fun emit(result: NetworkResult<TvePreAuthResponse>) {
        when (result) {
            is NetworkResult.Success -> {
                // This is null when data or decisions is null, and empty when nothing is
                // authorized. For example, decisions A (authorized) and B (not authorized) give
                // ["A"].
                val resources = result.data?.decisions
                    ?.filter { it.authorized }
                    ?.map { it.resource }

                // This runs before any sign-in, so the caller gets the ids even if sign-in later
                // fails.
                onPreAuthSuccess(resources)

                if (!isTempPassMVPD) {
                    // Sign-in errors and loader state are forwarded to the caller here
                    VLAuthentication.signInTve(
                        authorizedResourceIds = resources,
                        onTVELoginSuccess = { bool, signInTokenResponse ->
                            onTVELoginSuccess(bool, signInTokenResponse)
                        },
                        onErrorMessage = { msg -> onErrorMessage(msg) },
                        showLoaderDialog = { visible -> showLoaderDialog(visible) }
                    )
                } else {
                    onTVELoginSuccess(true, null) // Temp pass MVPD
                }
            }

            is NetworkResult.Error -> {
                onPreAuthError(result.message ?: "Pre-authorization failed")
            }
        }
    }
}
