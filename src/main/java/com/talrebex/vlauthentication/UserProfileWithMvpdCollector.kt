/*
 * Handles each result of the MVPD profile lookup. A non-empty profiles object hands the data, the
 * MVPD, the temp-pass flag and all callbacks to VLAuthentication.retrieveTveMetaDataAndProceed. An
 * error hides the loader and reports the message.
 */
package com.talrebex.vlauthentication

import com.talrebex.vlauthentication.domain.model.SignInTokenResponse
import com.google.gson.JsonObject
import com.talrebex.vlauthentication.extension.NetworkResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow collector for the user profile lookup by MVPD.
 */
internal class UserProfileWithMvpdCollector(
    private val showLoaderDialog: (Boolean) -> Unit,
    private val onErrorMessage: (String) -> Unit,
    private val mvpd: String,
    private val isTempPassMVPD: Boolean,
    private val onPreAuthSuccess: (List<String>?) -> Unit,
    private val onPreAuthError: (String) -> Unit,
    private val onTveLoginSuccess: (Boolean, SignInTokenResponse?) -> Unit
) : FlowCollector<NetworkResult<JsonObject>> {
    /**
     * Unlike the short-code collector, this never cancels VLAuthentication.job.
     */
    override suspend fun emit(value: NetworkResult<JsonObject>) {
        // Null data or an empty profiles object calls no callback, so the loader stays as it was.
        when (value) {
            is NetworkResult.Success ->
                value
                    .data
                    ?.let { data ->
                        if (!data.getAsJsonObject("profiles").isEmpty()) {
                            // The arguments here are positional, so their order must match the
                            // parameter list of retrieveTveMetaDataAndProceed.
                            VLAuthentication.retrieveTveMetaDataAndProceed(
                                data,
                                mvpd,
                                isTempPassMVPD,
                                onPreAuthSuccess,
                                onPreAuthError,
                                onTveLoginSuccess,
                                onErrorMessage,
                                showLoaderDialog
                            )
                        }
                    }

            is NetworkResult.Error -> {
                // The loader is hidden before the error message is reported.
                showLoaderDialog(false)
                onErrorMessage(value.message.toString())
            }
        }
    }
}
