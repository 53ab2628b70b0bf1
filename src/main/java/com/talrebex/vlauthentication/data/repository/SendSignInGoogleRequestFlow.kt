/*
 * Adapts a flow of Google sign-in mutation responses into a flow of SignInTokenResponse values.
 * Each collect call drives one upstream collection through a new mapping collector.
 */
package com.talrebex.vlauthentication.data.repository

import com.apollographql.apollo3.api.ApolloResponse
import com.talrebex.vlauthentication.IdentitySignInGoogleRequestMutation
import com.talrebex.vlauthentication.domain.model.SignInTokenResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SendSignInGoogleRequestFlow (
    private val upstream: Flow<ApolloResponse<IdentitySignInGoogleRequestMutation.Data>>
) : Flow<SignInTokenResponse> {

    override suspend fun collect(collector: FlowCollector<SignInTokenResponse>) {
        // Collection finishes when upstream completes, or when mapping throws on an erroneous
        // response.
        upstream.collect(SendSignInGoogleRequestFlowCollector(collector))
    }

}
