/*
 * Turns each Google sign-in mutation response into a SignInTokenResponse and emits it downstream,
 * one output per input. The payload is read from identitySigninGoogle, and a response carrying
 * errors throws before any emission.
 */
package com.talrebex.vlauthentication.data.repository

import com.apollographql.apollo3.api.ApolloResponse
import com.talrebex.vlauthentication.IdentitySignInGoogleRequestMutation
import com.talrebex.vlauthentication.domain.model.SignInTokenResponse
import kotlinx.coroutines.flow.FlowCollector

class SendSignInGoogleRequestFlowCollector internal constructor(
    private val collector: FlowCollector<SignInTokenResponse>)
    : FlowCollector<ApolloResponse<IdentitySignInGoogleRequestMutation.Data>>
{
    override suspend fun emit(value: ApolloResponse<IdentitySignInGoogleRequestMutation.Data>) {
        // This throws when the response has GraphQL errors or no data, and the exception
        // propagates to the collector of SendSignInGoogleRequestFlow.
        val data = value.dataAssertNoErrors
        // When identitySigninGoogle is null, every field becomes null except providers, which
        // becomes an empty list. The boolean fields keep nulls rather than defaulting to false.
        val transformedFlow = SignInTokenResponse(
            authorizationToken = data.identitySigninGoogle?.authorizationToken,
            refreshToken = data.identitySigninGoogle?.refreshToken,
            userId = data.identitySigninGoogle?.userId,
            email = data.identitySigninGoogle?.email,
            name = data.identitySigninGoogle?.name,
            picture = data.identitySigninGoogle?.picture,
            isSubscribed = data.identitySigninGoogle?.isSubscribed,
            provider = data.identitySigninGoogle?.provider,
            passwordEnabled = data.identitySigninGoogle?.passwordEnabled,
            phoneNumber = data.identitySigninGoogle?.phoneNumber,
            phoneCode = data.identitySigninGoogle?.phoneCode,
            providers = data.identitySigninGoogle?.providers ?: emptyList(),
            exitingUser = data.identitySigninGoogle?.existingUser
        )
        collector.emit(transformedFlow)
    }
}
