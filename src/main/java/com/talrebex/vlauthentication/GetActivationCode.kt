package com.talrebex.vlauthentication

import com.talrebex.vlauthentication.domain.di.TVERepositoryUseCaseProvider
import com.talrebex.vlauthentication.util.SharedPrefsManager
import com.talrebex.vlauthentication.util.TVEUtil
import kotlinx.coroutines.flow.onStart

/**
 * Initiates the process of retrieving a TVE activation code by invoking the TVE session use case.
 *
 * This function takes the [TVERepositoryUseCaseProvider.tveSessionUseCase] to fetch
 * the current session data and then collects it with a [GetActivationCodeCollector], which
 * processes the response and passes the resulting code to the given [onActivationCodeReceived] callback.
 *
 * @param onActivationCodeReceived A callback function invoked once the tve activation code is retrieved.
 */
suspend fun getActivationCode(
    onActivationCodeReceived: (String) -> Unit
) {
    val useCase = TVERepositoryUseCaseProvider.tveSessionUseCase

    // The start action does nothing
    useCase.invoke(
        TVEUtil.requestorId ?: "",
        "",
        SharedPrefsManager.getTveRedirectUri() ?: ("https://" + TVEUtil.domainName),
        TVEUtil.domainName
    ).onStart { }.collect(GetActivationCodeCollector(onActivationCodeReceived))
}
