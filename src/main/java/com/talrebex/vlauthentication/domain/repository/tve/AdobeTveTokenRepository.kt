/*
 * Declares TVE client registration from a software statement, as a one-shot suspend call, and
 * token retrieval by client id, secret and grant type, as a flow.
 */
package com.talrebex.vlauthentication.domain.repository.tve

import com.talrebex.vlauthentication.domain.model.tve.TveRegisterResponse
import com.talrebex.vlauthentication.extension.NetworkResult
import com.talrebex.vlauthentication.domain.model.tve.TveTokenResponse
import kotlinx.coroutines.flow.Flow

interface AdobeTveTokenRepository {

    suspend fun registerTVE(softwareStatement: String): NetworkResult<TveRegisterResponse>

    fun getTVEToken(clientId: String, clientSecret: String, grantType: String): Flow<NetworkResult<TveTokenResponse>>
}
