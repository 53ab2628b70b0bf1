package com.talrebex.vlauthentication.data.repository

import com.talrebex.vlauthentication.IdentitySignInAnonymousMutation.Data
import com.apollographql.apollo3.api.ApolloResponse
import com.talrebex.vlauthentication.IdentitySignInAnonymousMutation
import com.talrebex.vlauthentication.util.SharedPrefsManager
import kotlinx.coroutines.flow.FlowCollector

internal class AnonymousAuthTokenMapCollector(
    private val `$downstream`: FlowCollector<Data?>,
) : FlowCollector<ApolloResponse<*>> {

    override suspend fun emit(value: ApolloResponse<*>) {
        // The cast throws if data holds anything other than
        // IdentitySignInAnonymousMutation.Data or null.
        val data = value.data as IdentitySignInAnonymousMutation.Data?
        val token = data?.identitySignInAnonymous?.authorizationToken
        // Store the anonymous token before the response data goes downstream
        if (!token.isNullOrBlank()) {
            // A null or blank token skips the save, so nothing is written for that response.
            SharedPrefsManager.saveAnonymousAuthToken(token)
        }
        `$downstream`.emit(data)
    }
}
