package com.talrebex.vlauthentication.domain.repository.tve

import com.talrebex.vlauthentication.domain.model.tve.TvePreAuthRequest
import kotlinx.coroutines.flow.Flow

interface AdobeTveProviderRepository {

    fun getTVEProviderConfig(serviceProvider: String): Flow<*>

    /**
     * Flow<Any> emits non-null values, unlike the star-projected Flow<*> calls.
     */
    fun createTVESession(
        serviceProvider: String,
        mvpd: String,
        redirectUrl: String,
        domainName: String
    ): Flow<Any>

    /**
     * Both suspend and Flow-returning, so it must be called from a coroutine before collecting.
     */
    suspend fun getUserMetadata(deviceId: String, serviceProvider: String): Flow<*>

    fun getPreAuthorization(mvpd: String, serviceProvider: String, preAuthRequest: TvePreAuthRequest): Flow<*>

    fun tveLogout(mvpd: String, serviceProvider: String, redirectUrl: String): Flow<Any>

    fun getTVEUserProfileWithCode(code: String, serviceProvider: String): Flow<Any>

    fun getTVEUserProfileWithMVPD(mvpd: String, serviceProvider: String): Flow<*>

    fun getAuthorizationDecision(mvpd: String, serviceProvider: String, resourceID: List<String>): Flow<*>
}
