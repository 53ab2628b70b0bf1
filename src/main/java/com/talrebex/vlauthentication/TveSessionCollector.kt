/*
 * Reacts to each TVE session result by choosing the next sign-in step. An "authorize" action goes
 * straight to polling or to a profile lookup by MVPD. An "authenticate" action first opens the web
 * view at the returned URL and hides the loader, then polls or looks up the profile by the session
 * code. MVPDs listed in mvpdListForCustomTab use the polling service on both paths. Other MVPDs go
 * through VLAuthentication, and their sign-in result is passed through onSignInTokenResult, which
 * stamps the selected provider onto the token response.
 */
package com.talrebex.vlauthentication

import com.talrebex.vlauthentication.domain.model.SignInTokenResponse
import com.talrebex.vlauthentication.domain.model.tve.TveSessionResponse
import com.talrebex.vlauthentication.domain.schema.TVEProvider
import com.talrebex.vlauthentication.extension.NetworkResult
import com.talrebex.vlauthentication.presentation.screens.startPollingService
import com.talrebex.vlauthentication.util.TVEUtil
import kotlinx.coroutines.flow.FlowCollector

/**
 * Holds no state beyond its constructor arguments, so one instance can handle every emission of a
 * flow.
 */
internal class TveSessionCollector(
    private val mvpdId: String,
    private val isTempPassMVPD: Boolean = false,
    private val onErrorMessage: (String) -> Unit,
    private val showLoaderDialog: (Boolean) -> Unit,
    private val onPreAuthSuccess: (List<String>?) -> Unit,
    private val onPreAuthError: (String) -> Unit,
    private val onTveLoginSuccess: (isSuccess: Boolean, signInTokenResponse: SignInTokenResponse?) -> Unit,
    private val currentTveProvider: TVEProvider?,
    private val showAdobeV2WebView: (url: String?) -> Unit
) : FlowCollector<NetworkResult<TveSessionResponse>> {

    override suspend fun emit(value: NetworkResult<TveSessionResponse>) {
        when (value) {
            is NetworkResult.Success -> {
                val sessionData = value.data
                // Any other actionName, or null data, matches no branch, so no callback runs for
                // that emission.
                when (sessionData?.actionName) {
                    "authorize" -> {
                        // mvpdId is lowercased before the exact-string membership test, so e.g.
                        // "ABC" matches only an entry "abc".
                        if (VLAuthentication.mvpdListForCustomTab.contains(mvpdId.lowercase())) {
                            VLAuthentication.context.startPollingService(sessionData.code, mvpdId)
                        } else {
                            // No web view is opened on this path; the profile is fetched with the
                            // MVPD alone.
                            VLAuthentication.getUserProfileWithMVPD(
                                mvpdId,
                                isTempPassMVPD,
                                { isSuccess, signInTokenResponse ->
                                    onSignInTokenResult(
                                        onTveLoginSuccess, currentTveProvider, isSuccess, signInTokenResponse
                                    )
                                },
                                onErrorMessage,
                                showLoaderDialog,
                                onPreAuthSuccess,
                                onPreAuthError,
                            )
                        }
                    }
                    "authenticate" -> {
                        val navigateUrl = sessionData.url
                        // The returned url is appended directly to TVE_BASE_URL, with no separator
                        // added or removed.
                        val fullUrl = "${TVEUtil.TVE_BASE_URL}$navigateUrl"
                        showAdobeV2WebView.invoke(fullUrl)
                        // The loader is hidden only after the web view is requested, and before
                        // polling or the profile lookup begins.
                        showLoaderDialog.invoke(false)
                        if (VLAuthentication.mvpdListForCustomTab.contains(mvpdId.lowercase())) {
                            VLAuthentication.context.startPollingService(sessionData.code, mvpdId)
                        } else {
                            // Unlike the authorize path, this lookup passes the session code and
                            // the web view callback.
                            VLAuthentication.getUserProfileWithCode(
                                sessionData.code,
                                mvpdId,
                                showAdobeV2WebView,
                                { isSuccess, signInTokenResponse ->
                                    onSignInTokenResult(
                                        onTveLoginSuccess, currentTveProvider, isSuccess, signInTokenResponse
                                    )
                                },
                                onErrorMessage,
                                showLoaderDialog,
                                onPreAuthSuccess,
                                onPreAuthError,
                            )
                        }
                    }
                }
            }
            is NetworkResult.Error -> {
                // An error hides the loader and is passed on to onErrorMessage.
                showLoaderDialog.invoke(false)
                // A null message becomes the text "null" through toString.
                onErrorMessage.invoke(value.message.toString())
            }
        }
    }
}

/**
 * Forwards the success flag unchanged and sets tvProvider on a copy of the response; a null
 * response stays null, and a null provider sets the field to null.
 */
private fun onSignInTokenResult(
    onTveLoginSuccess: (isSuccess: Boolean, signInTokenResponse: SignInTokenResponse?) -> Unit,
    currentTveProvider: TVEProvider?,
    isSuccess: Boolean,
    signInTokenResponse: SignInTokenResponse?
) {
    onTveLoginSuccess.invoke(
        isSuccess,
        signInTokenResponse?.copy(
            tvProvider = currentTveProvider
        )
    )
}
