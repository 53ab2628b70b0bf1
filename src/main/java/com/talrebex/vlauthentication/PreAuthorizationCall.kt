/*
 * Builds a pre-authorization request from the resource ids. It then collects the preauthorize API
 * result for the MVPD and TVEUtil.requestorId with PreAuthResultCollector, which forwards each
 * outcome to the callbacks given here.
 */
package com.talrebex.vlauthentication

import com.talrebex.vlauthentication.domain.di.TVERepositoryUseCaseProvider
import com.talrebex.vlauthentication.domain.model.SignInTokenResponse
import com.talrebex.vlauthentication.domain.model.tve.TvePreAuthRequest
import com.talrebex.vlauthentication.util.TVEUtil

internal suspend fun preAuthorizationCall(
    resources : List<String>,
    mvpd : String,
    onPreAuthSuccess: (List<String>?) -> Unit,
    isTempPassMVPD : Boolean,
    onTVELoginSuccess: (Boolean, SignInTokenResponse?) -> Unit,
    onPreAuthError: (String) -> Unit,
    onErrorMessage: (String) -> Unit,
    showLoaderDialog: (Boolean) -> Unit){

    val tvePreAuthRequest = TvePreAuthRequest(
        resources = resources.toList()
    )

    TVERepositoryUseCaseProvider.tvePreauthorizeApi(
        mvpd,
        TVEUtil.requestorId,
        tvePreAuthRequest
    )
        .collect(PreAuthResultCollector(
            onPreAuthSuccess,
            isTempPassMVPD,
            onTVELoginSuccess = { bool, unit ->
                onTVELoginSuccess(bool, unit)
            },
            onPreAuthError,
            onErrorMessage
        ) { showLoaderDialog.invoke(it) })
}
