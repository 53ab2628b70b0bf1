package com.talrebex.vlauthentication.data.repository

import com.apollographql.apollo3.api.Operation.Data as C
import com.apollographql.apollo3.api.ApolloResponse
import kotlinx.coroutines.flow.FlowCollector

internal class LogoutUserMapCollector(
    private val `$downstream`: FlowCollector<C?>,
) : FlowCollector<ApolloResponse<*>> {

    /**
     * Forwards each value's a() result downstream unchanged, with no side effect.
     */
    override suspend fun emit(value: ApolloResponse<*>) {
        `$downstream`.emit(value.data)
    }
}
