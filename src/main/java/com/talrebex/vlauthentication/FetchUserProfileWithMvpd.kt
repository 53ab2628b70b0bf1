/*
 * Looks up the TVE user profile for one MVPD in a single pass and feeds each network result to a
 * UserProfileWithMvpdCollector that holds the caller's callbacks. The call suspends until the
 * use-case flow completes.
 */
package com.talrebex.vlauthentication

import com.talrebex.vlauthentication.domain.model.SignInTokenResponse
import com.talrebex.vlauthentication.domain.di.TVERepositoryUseCaseProvider
import com.talrebex.vlauthentication.util.TVEUtil

/**
 * Fetches the TVE user profile for the given MVPD.
 */
internal suspend fun fetchUserProfileWithMvpd(
    mvpd: String,
    showLoaderDialog: (Boolean) -> Unit,
    onErrorMessage: (String) -> Unit,
    isTempPassMVPD: Boolean,
    onPreAuthSuccess: (List<String>?) -> Unit,
    onPreAuthError: (String) -> Unit,
    onTveLoginSuccess: (Boolean, SignInTokenResponse?) -> Unit
) {
    // A missing requestor id is sent as an empty string, not as null.
    val requestorId = TVEUtil.requestorId ?: ""
    // A non-empty profile result moves on to the metadata step, and an error hides the loader.
    TVERepositoryUseCaseProvider.tveUserProfileWithMVPDUseCase(
        mvpd, requestorId
    ).collect(
        UserProfileWithMvpdCollector(
            showLoaderDialog = showLoaderDialog,
            onErrorMessage = onErrorMessage,
            mvpd = mvpd,
            isTempPassMVPD = isTempPassMVPD,
            onPreAuthSuccess = onPreAuthSuccess,
            onPreAuthError = onPreAuthError,
            onTveLoginSuccess = onTveLoginSuccess
        )
    )
}
