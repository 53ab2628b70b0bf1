/*
 * Handles each result of the short-code profile lookup. A non-empty profiles object cancels
 * VLAuthentication.job, clears the web view with null and moves on to the metadata step. An error
 * also cancels that job, hides the loader and reports the message.
 */
package com.talrebex.vlauthentication

import com.talrebex.vlauthentication.domain.model.SignInTokenResponse
import com.google.gson.JsonObject
import com.talrebex.vlauthentication.extension.NetworkResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow collector for the user profile lookup by short code.
 */
internal class UserProfileWithCodeCollector(
    private val showLoaderDialog: (Boolean) -> Unit,
    private val onErrorMessage: (String) -> Unit,
    private val showAdobeV2WebView: (String?) -> Unit,
    private val mvpd: String,
    private val onPreAuthSuccess: (List<String>?) -> Unit,
    private val onPreAuthError: (String) -> Unit,
    private val onTveLoginSuccess: (Boolean, SignInTokenResponse?) -> Unit
) : FlowCollector<NetworkResult<JsonObject>> {
    override suspend fun emit(value: NetworkResult<JsonObject>) {
        when (value) {
            is NetworkResult.Success -> {
                // Null data, or an empty "profiles" object, triggers no callback at all. The caller
                // can then simply ask again.
                value.data?.let { data ->
                    if (!data.getAsJsonObject("profiles").isEmpty()) {
                        // The job is cancelled before the web view or metadata calls run. A null
                        // job makes this a no-op.
                        VLAuthentication.job?.cancel()
                        showAdobeV2WebView(null)
                        // Unlike the MVPD collector, no temp-pass flag is passed here, and
                        // metadata retrieval takes over all remaining callbacks.
                        VLAuthentication.retrieveTveMetaDataAndProceed(
                            data,
                            mvpd,
                            onPreAuthSuccess = onPreAuthSuccess,
                            onPreAuthError = onPreAuthError,
                            onTveLoginSuccess = onTveLoginSuccess,
                            onErrorMessage = onErrorMessage,
                            showLoaderDialog = showLoaderDialog,
                        )
                    }
                }
            }

            is NetworkResult.Error -> {
                // On an error the job is cancelled just as on a hit. Unlike TveProvidersCollector,
                // the loader is hidden before the message is shown.
                VLAuthentication.job?.cancel()
                showLoaderDialog(false)
                onErrorMessage(value.message.toString())
            }
        }
    }
}
