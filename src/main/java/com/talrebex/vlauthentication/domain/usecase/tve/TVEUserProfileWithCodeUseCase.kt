/*
 * Provides a contract for fetching a user profile as raw JSON from a code and a service provider.
 * Two helpers read the profile from the provider repository, one keyed by code and one by mvpd.
 */
package com.talrebex.vlauthentication.domain.usecase.tve

import com.google.gson.JsonObject
import com.talrebex.vlauthentication.domain.repository.tve.AdobeTveProviderRepository
import com.talrebex.vlauthentication.extension.NetworkResult
import kotlinx.coroutines.flow.Flow

fun interface TVEUserProfileWithCodeUseCase : (String, String) -> Flow<NetworkResult<JsonObject>> {
    override operator fun invoke(
        code: String,
        serviceProvider: String,
    ): Flow<NetworkResult<JsonObject>>
}

fun getTVEUserProfileWithCode(
    code: String,
    serviceProvider: String,
    tveRepository: AdobeTveProviderRepository,) = tveRepository.getTVEUserProfileWithCode(code, serviceProvider)

/**
 * Same shape as the code-based helper, but the repository lookup is keyed by mvpd.
 */
fun getTVEUserProfileWithMVPD(
    mvpd: String,
    serviceProvider: String,
    tveRepository: AdobeTveProviderRepository,
) = tveRepository.getTVEUserProfileWithMVPD(mvpd, serviceProvider)
