/*
 * Maps a flow of Apollo responses to their data payloads by wrapping each downstream collector in
 * RefreshAuthTokenMapCollector, which forwards data unchanged.
 */
package com.talrebex.vlauthentication.data.repository

import com.apollographql.apollo3.api.Operation.Data
import com.apollographql.apollo3.api.ApolloResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class RefreshAuthTokenMapFlow(
    private val `$this$map`: Flow<out ApolloResponse<*>>,
) : Flow<Data?> {

    override suspend fun collect(collector: FlowCollector<Data?>) {
        // Nothing is stored here; a response without data arrives as null.
        `$this$map`.collect(RefreshAuthTokenMapCollector(collector))
    }
}
