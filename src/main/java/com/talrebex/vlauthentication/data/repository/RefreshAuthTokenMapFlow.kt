package com.talrebex.vlauthentication.data.repository

import com.apollographql.apollo3.api.Operation.Data as C
import com.apollographql.apollo3.api.ApolloResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class RefreshAuthTokenMapFlow(
    private val `$this$map`: Flow<out ApolloResponse<*>>,
) : Flow<C?> {

    /**
     * Each collect call collects the source again, through a new wrapper.
     */
    override suspend fun collect(collector: FlowCollector<C?>) {
        `$this$map`.collect(RefreshAuthTokenMapCollector(collector))
    }
}
