/*
 * Runs a TVE login by invoking the use case with the stored input parameters and collecting its
 * result flow with a SignInTveCollector, which reports to the three callbacks.
 */
package com.talrebex.vlauthentication

import com.talrebex.vlauthentication.domain.model.SignInTokenResponse
import com.talrebex.vlauthentication.domain.model.tve.TveInputParams
import com.talrebex.vlauthentication.domain.usecase.tve.TveLoginUseCase

class SignInTveAction(
    private val tveLoginUseCase: TveLoginUseCase,
    private val tveInputParams: TveInputParams,
    private val showLoaderDialog: (Boolean) -> Unit,
    private val onTveLoginSuccess: (Boolean, SignInTokenResponse?) -> Unit,
    private val onErrorMessage: (String) -> Unit
) {
    suspend fun run() {
        // run suspends until the login flow completes.
        tveLoginUseCase.invoke(tveInputParams)
            .collect(SignInTveCollector(showLoaderDialog, onTveLoginSuccess, onErrorMessage))
    }
}
