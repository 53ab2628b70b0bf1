/*
 * Declares an authorization-decision contract and a helper that forwards to the provider
 * repository's authorization-decision call, returning that Flow as is.
 */
package com.talrebex.vlauthentication.domain.usecase.tve

import com.talrebex.vlauthentication.domain.model.tve.TveAuthorizationResponse
import com.talrebex.vlauthentication.domain.repository.tve.AdobeTveProviderRepository
import com.talrebex.vlauthentication.extension.NetworkResult
import kotlinx.coroutines.flow.Flow

fun interface TVEAuthorizationDecisionUseCase : (String, String, List<String>) -> Flow<NetworkResult<TveAuthorizationResponse>> {
    override operator fun invoke(
        serviceProvider: String,
        sessionCode: String,
        mvpd: List<String>
    ):Flow<NetworkResult<TveAuthorizationResponse>>
}

/**
 * Passes mvpd, service provider and the resource ID list to the repository in that order. The list
 * is handed over whole, with no check for emptiness.
 */
fun getTVEAuthorizationDecisionUseCase(
    mvpd: String,
    serviceProvider: String,
    resourceID: List<String>,
    tveRepository: AdobeTveProviderRepository
) = tveRepository.getAuthorizationDecision(mvpd, serviceProvider, resourceID)
