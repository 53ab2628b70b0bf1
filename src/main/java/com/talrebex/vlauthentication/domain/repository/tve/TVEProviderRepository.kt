package com.talrebex.vlauthentication.domain.repository.tve

import kotlinx.coroutines.flow.Flow

/**
 * Both results are untyped Flow<*>, so callers must check emitted values.
 */
interface TVEProviderRepository {

    fun getTveProviders(siteId: String, language: String, device: String): Flow<*>

    fun sendActivationCodeToServer(
        url: String,
        activationCode: String
    ): Flow<*>
}
