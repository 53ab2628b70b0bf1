package com.talrebex.vlauthentication.data.repository

import com.talrebex.vlauthentication.IdentitySignInAnonymousMutation.Data as C
import com.apollographql.apollo3.api.ApolloResponse as e_2
import kotlinx.coroutines.flow.Flow as i_2
import kotlinx.coroutines.flow.FlowCollector as j_2

internal class AnonymousAuthTokenMapFlow(
    private val `$this$map`: i_2<out e_2<*>>,
) : i_2<C?> {

    /**
     * Each collect call collects the source again, through a new wrapper.
     */
    override suspend fun collect(collector: j_2<C?>) {
        `$this$map`.collect(AnonymousAuthTokenMapCollector(collector))
    }
}
