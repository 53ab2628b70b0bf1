/*
 * Adapts a flow of Facebook sign-in mutation responses into a flow of SignInTokenResponse values.
 * Each collect call collects the upstream once, through a new mapping collector.
 */
package com.talrebex.vlauthentication.data.repository

import com.apollographql.apollo3.api.ApolloResponse
import com.talrebex.vlauthentication.IdentitySignInFacebookRequestMutation
import com.talrebex.vlauthentication.domain.model.SignInTokenResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SendSignInFacebookRequestFlow(
    private val upstream: Flow<ApolloResponse<IdentitySignInFacebookRequestMutation.Data>>
) : Flow<SignInTokenResponse>{
    override suspend fun collect(collector: FlowCollector<SignInTokenResponse>) {
        // Errors thrown while mapping propagate out of this call to the downstream collector's
        // caller.
        upstream.collect(SendSignInFacebookRequestFlowCollector(collector))
    }

}
