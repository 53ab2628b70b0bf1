package com.talrebex.vlauthentication

import com.talrebex.vlauthentication.domain.di.TVERepositoryUseCaseProvider
import com.talrebex.vlauthentication.util.TVEUtil

/**
 * Performs an authorization check for the specified MVPD using the provided list of TVE channel IDs.
 *
 * This function internally uses [TVERepositoryUseCaseProvider] to invoke the authorization use case,
 * then collects the results with a custom [CheckAuthZCollector].
 *
 * @param mvpd The name of the MVPD provider for which authorization is requested.
 * @param contentTVEChannelIds A list of TVE channel IDs associated with the content.
 * @param onResult A callback function invoked upon receiving the authorization result.
 */
suspend fun checkAuthZ(
    mvpd: String,
    contentTVEChannelIds: List<String>,
    onResult: (Any?, Any?, Any?) -> Unit
) {
    // Retrieve the use case from TVERepositoryUseCaseProvider
    val useCase = TVERepositoryUseCaseProvider.authorizationDecisionUseCase

    // Invoke and collect using our custom CheckAuthZCollector
    useCase.invoke(
        mvpd,
        TVEUtil.requestorId,
        contentTVEChannelIds
    ).collect(CheckAuthZCollector(onResult))
}
