/*
 * Runs the TVE logout use case for the internal site name, logs a start line when collection
 * begins, and passes each result to LogoutTveResultCollector, which reports through logoutSuccess.
 */
package com.talrebex.vlauthentication

import com.talrebex.vlauthentication.domain.model.SignInTokenResponse
import com.talrebex.vlauthentication.domain.usecase.tve.TveLogoutUseCase
import kotlinx.coroutines.flow.onStart

internal suspend fun logoutTveFromServer(
    tveLoginUseCase: TveLogoutUseCase,
    logoutSuccess: (Boolean, SignInTokenResponse?) -> Unit
) {
    val siteId = VLAuthentication.internalSiteName
    tveLoginUseCase.invoke(siteId)
        .onStart { logoutTveStarted() }
        .collect(
            LogoutTveResultCollector(logoutSuccess)
        )

}
