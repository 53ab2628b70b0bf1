package com.talrebex.vlauthentication.domain.repository

import com.talrebex.vlauthentication.domain.schema.GraphQLResponse
import kotlinx.coroutines.flow.Flow

/**
 * Emits the bootstrap response once, or a failure.
 */
interface BootstrapRepository {
    fun getBootstrapData(
        siteId: String,
        language: String,
        device: String
    ): Flow<Result<GraphQLResponse?>>
}
