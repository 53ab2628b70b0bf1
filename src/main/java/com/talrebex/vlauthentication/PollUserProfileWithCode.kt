/*
 * Asks for the user profile tied to a short code and hands each result to a
 * UserProfileWithCodeCollector. It then waits 5000 ms and asks again, until the scope is
 * cancelled.
 */
package com.talrebex.vlauthentication

import com.talrebex.vlauthentication.domain.model.SignInTokenResponse
import com.talrebex.vlauthentication.domain.di.TVERepositoryUseCaseProvider
import com.talrebex.vlauthentication.util.TVEUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * Polls for user profile using a short code repeatedly (every 5 seconds)
 * while the scope stays active.
 */
internal suspend fun CoroutineScope.pollUserProfileWithCode(
    code: String,
    showLoaderDialog: (Boolean) -> Unit,
    onErrorMessage: (String) -> Unit,
    showAdobeV2WebView: (String?) -> Unit,
    mvpd: String,
    onPreAuthSuccess: (List<String>?) -> Unit,
    onPreAuthError: (String) -> Unit,
    onTveLoginSuccess: (Boolean, SignInTokenResponse?) -> Unit
) {
    // Unlike initiateJobPolling, the first request goes out at once, and only cancellation ends
    // the loop.
    while (true) {
        // TVEUtil.requestorId is passed as it is, even when it is null.
        TVERepositoryUseCaseProvider.tveUserProfileWithCodeUseCase(code, TVEUtil.requestorId)
            .collect(
                UserProfileWithCodeCollector(
                    showLoaderDialog = showLoaderDialog,
                    onErrorMessage = onErrorMessage,
                    showAdobeV2WebView = showAdobeV2WebView,
                    mvpd = mvpd,
                    onPreAuthSuccess = onPreAuthSuccess,
                    onPreAuthError = onPreAuthError,
                    onTveLoginSuccess = onTveLoginSuccess
                )
            )
        // If the scope was cancelled during collection, this check stops the loop without another
        // delay.
        if (!isActive) break
        delay(5000)
    }
}
