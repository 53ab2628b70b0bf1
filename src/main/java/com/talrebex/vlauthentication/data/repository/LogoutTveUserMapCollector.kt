package com.talrebex.vlauthentication.data.repository

import com.apollographql.apollo3.api.Operation.Data
import com.apollographql.apollo3.api.ApolloResponse
import kotlinx.coroutines.flow.FlowCollector

internal class LogoutTveUserMapCollector(
    private val `$downstream`: FlowCollector<Data?>,
) : FlowCollector<ApolloResponse<*>> {

    /**
     * Forwards each value's data downstream unchanged, with no side effect.
     */
    override suspend fun emit(value: ApolloResponse<*>) {
        `$downstream`.emit(value.data)
    }
}
