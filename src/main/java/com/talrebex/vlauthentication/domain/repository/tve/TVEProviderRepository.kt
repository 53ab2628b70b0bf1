/*
 * Declares fetching a site's TVE provider list, where both the list and its entries may be null,
 * and posting an activation code.
 */
package com.talrebex.vlauthentication.domain.repository.tve

import com.talrebex.vlauthentication.domain.schema.TVEProvider
import kotlinx.coroutines.flow.Flow

interface TVEProviderRepository {

    fun getTveProviders(siteId: String, language: String, device: String): Flow<Result<List<TVEProvider?>?>>

    fun sendActivationCodeToServer(
        url: String,
        activationCode: String
    ): Flow<*>
}
