package com.talrebex.vlauthentication.data.repository

import com.apollographql.apollo3.api.Operation.Data as C
import com.apollographql.apollo3.api.ApolloResponse as e_2
import kotlinx.coroutines.flow.FlowCollector

internal class LogoutTveUserMapCollector(
    private val `$downstream`: FlowCollector<C?>,
) : FlowCollector<e_2<*>> {

    /**
     * Forwards each value's a() result downstream unchanged, with no side effect.
     */
    override suspend fun emit(value: e_2<*>) {
        `$downstream`.emit(value.data)
    }
}
