/*
 * Declares the Adobe TVE provider calls: configuration, session creation, user metadata,
 * preauthorization, authorization decisions, profile lookups and logout, each taking a service
 * provider string. Every method except getUserMetadata emits NetworkResult. getUserMetadata is a
 * suspend function that returns a flow of Kotlin Result, so callers handle two error shapes.
 */
package com.talrebex.vlauthentication.domain.repository.tve

import com.talrebex.vlauthentication.domain.model.tve.TvePreAuthRequest
import com.google.gson.JsonObject
import com.talrebex.vlauthentication.domain.model.tve.TveAuthorizationResponse
import com.talrebex.vlauthentication.domain.model.tve.TveConfigurationResponse
import com.talrebex.vlauthentication.domain.model.tve.TveMetadataResponse
import com.talrebex.vlauthentication.domain.model.tve.TvePreAuthResponse
import com.talrebex.vlauthentication.domain.model.tve.TveSessionResponse
import com.talrebex.vlauthentication.extension.NetworkResult
import kotlinx.coroutines.flow.Flow

interface AdobeTveProviderRepository {

    fun getTVEProviderConfig(serviceProvider: String): Flow<NetworkResult<TveConfigurationResponse>>

    fun createTVESession(
        serviceProvider: String,
        mvpd: String,
        redirectUrl: String,
        domainName: String
    ): Flow<NetworkResult<TveSessionResponse>>

    suspend fun getUserMetadata(deviceId: String, serviceProvider: String): Flow<Result<TveMetadataResponse>>

    fun getPreAuthorization(mvpd: String, serviceProvider: String, preAuthRequest: TvePreAuthRequest): Flow<NetworkResult<TvePreAuthResponse>>

    fun tveLogout(mvpd: String, serviceProvider: String, redirectUrl: String): Flow<NetworkResult<JsonObject>>

    /**
     * Logout and both profile lookups emit a raw Gson JsonObject, so the caller reads field names
     * instead of a typed model.
     */
    fun getTVEUserProfileWithCode(code: String, serviceProvider: String): Flow<NetworkResult<JsonObject>>

    fun getTVEUserProfileWithMVPD(mvpd: String, serviceProvider: String): Flow<NetworkResult<JsonObject>>

    fun getAuthorizationDecision(mvpd: String, serviceProvider: String, resourceID: List<String>): Flow<NetworkResult<TveAuthorizationResponse>>
}
