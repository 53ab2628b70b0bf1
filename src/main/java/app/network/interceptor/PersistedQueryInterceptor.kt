package app.network.interceptor

import app.common.util.CommonHelpers
import app.preferences.FormCallbacks
import flowbuilder.BlockFlow
import graphql.FlipCardUpdate
import graphql.GraphQlRequest
import kotlinx.coroutines.flow.Flow

/**
 * Sends operations as hashed persisted queries without the query document.
 * Mutations always use http method 2, other operations use [hashedQueryMethod].
 * Requests that have persisted queries turned off are passed on unchanged.
 *
 * @param hashedQueryMethod http method to use for hashed queries
 * @param documentQueryMethod http method to use for the query document
 */
class PersistedQueryInterceptor(
    @JvmField val hashedQueryMethod: Int,
    @JvmField val documentQueryMethod: Int,
) : NetworkInterceptor {
    init {
        CommonHelpers.requireNotNull(hashedQueryMethod, "httpMethodForHashedQueries")
        CommonHelpers.requireNotNull(documentQueryMethod, "httpMethodForDocumentQueries")
    }

    override fun intercept(request: GraphQlRequest, chain: FormCallbacks): Flow<*> {
        // Only an explicit false skips hashing; null counts as enabled.
        if (request.persistedQueriesEnabled != null && request.persistedQueriesEnabled == false) return chain.proceed(request)

        val isMutation = request.operation is FlipCardUpdate
        val requestBuilder = request.newBuilder()
        // Mutations always use method 2 whatever hashedQueryMethod says. The document is dropped
        // and only the hash is sent.
        requestBuilder.httpMethod = if (isMutation) 2 else hashedQueryMethod
        requestBuilder.includeDocument = false
        requestBuilder.includeQueryHash = true

        // The block receives the hash-only request, this interceptor and the mutation flag.
        return BlockFlow(PersistedQueryBlock(chain, requestBuilder.build(), this, isMutation, null))
    }
}
