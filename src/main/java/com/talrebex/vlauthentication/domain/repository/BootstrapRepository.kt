package com.talrebex.vlauthentication.domain.repository

import com.talrebex.vlauthentication.domain.schema.GraphQLResponse
import kotlinx.coroutines.flow.Flow

/**
 * The emitted value is untyped, so callers must check what arrives.
 */
interface BootstrapRepository {
    fun getBootstrapData(
        siteId: String,
        language: String,
        device: String
    ): Flow<Result<GraphQLResponse?>>
}
