/*
 * Starts a TVE session for one MVPD and routes every emitted result into a TveSessionCollector.
 * The loader is shown as collection begins. Hiding the loader, and all further navigation, is left
 * to the collector and to the callbacks passed through unchanged.
 */
package com.talrebex.vlauthentication

import com.talrebex.vlauthentication.domain.di.TVERepositoryUseCaseProvider
import com.talrebex.vlauthentication.domain.model.SignInTokenResponse
import com.talrebex.vlauthentication.util.SharedPrefsManager
import com.talrebex.vlauthentication.util.TVEUtil
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onStart

internal class TveProviderSignInJob(
    private val mvpdId: String,
    private val showLoaderDialog: (Boolean) -> Unit,
    private val isTempPassMVPD: Boolean = false,
    private val onErrorMessage: (String) -> Unit,
    private val onPreAuthSuccess: (List<String>?) -> Unit,
    private val onPreAuthError: (String) -> Unit,
    private val onTveLoginSuccess: (isSuccess: Boolean, signInTokenResponse: SignInTokenResponse?) -> Unit,
    private val showAdobeV2WebView: (url: String?) -> Unit
) {

    suspend operator fun invoke() {
        // Finds the provider whose identifier equals mvpdId; a null list or no match gives null,
        // which the collector later attaches to the sign-in token response.
        val selectedProvider =
            VLAuthentication.tveProvidersListForFilter?.find { it?.identifier == mvpdId }
        val useCase = TVERepositoryUseCaseProvider.tveSessionUseCase
        useCase.invoke(
            TVEUtil.requestorId ?: "",
            mvpdId,
            SharedPrefsManager.getTveRedirectUri() ?: "https://${TVEUtil.domainName}/",
            TVEUtil.domainName
        ).onStart {
            // Runs before the first emission, so the loader appears while the session request is
            // in flight.
            showLoaderDialog.invoke(true)
        }.collect(
            TveSessionCollector(
                mvpdId,
                isTempPassMVPD,
                onErrorMessage,
                showLoaderDialog,
                onPreAuthSuccess,
                onPreAuthError,
                onTveLoginSuccess,
                selectedProvider,
                showAdobeV2WebView
            )
        )
    }

}
