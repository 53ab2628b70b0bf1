/*
 * Defines a three-string logout contract as a function type, plus a helper that passes those
 * strings straight to the provider repository and returns its Flow unchanged.
 */
package com.talrebex.vlauthentication.domain.usecase.tve

import com.google.gson.JsonObject
import com.talrebex.vlauthentication.domain.repository.tve.AdobeTveProviderRepository
import com.talrebex.vlauthentication.extension.NetworkResult
import kotlinx.coroutines.flow.Flow

fun interface AdobeTVELogoutUseCase : (String, String, String) -> Flow<NetworkResult<JsonObject>> {
    override operator fun invoke(
        mvpd: String,
        serviceProviderId: String,
        redirectUrl: String
    ):Flow<NetworkResult<JsonObject>>
}

/**
 * Argument order is kept as given, and nothing is validated or cached here.
 */
fun tveLogout(
    mvpd: String,
    serviceProvider: String,
    redirectUrl: String,
    tveRepository: AdobeTveProviderRepository
) = tveRepository.tveLogout(mvpd, serviceProvider, redirectUrl)
