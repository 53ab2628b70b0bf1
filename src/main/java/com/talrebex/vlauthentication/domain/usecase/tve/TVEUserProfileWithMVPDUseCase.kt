/*
 * Declares a two-string contract that looks up a user profile by mvpd and service provider,
 * returning a Flow of raw JSON results.
 */
package com.talrebex.vlauthentication.domain.usecase.tve

import com.google.gson.JsonObject
import com.talrebex.vlauthentication.extension.NetworkResult
import kotlinx.coroutines.flow.Flow

fun interface TVEUserProfileWithMVPDUseCase : (String, String) -> Flow<NetworkResult<JsonObject>> {
    override operator fun invoke(
        mvpd: String,
        serviceProvider: String,
        ): Flow<NetworkResult<JsonObject>>
}
