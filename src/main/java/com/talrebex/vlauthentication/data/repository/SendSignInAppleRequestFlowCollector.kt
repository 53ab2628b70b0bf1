/*
 * Maps each Apple sign-in mutation response to one SignInTokenResponse and passes it to the
 * downstream collector. A response that carries errors throws before anything is emitted, which
 * ends the whole flow.
 */
package com.talrebex.vlauthentication.data.repository

import com.apollographql.apollo3.api.ApolloResponse
import com.talrebex.vlauthentication.IdentitySignInAppleRequestMutation
import com.talrebex.vlauthentication.domain.model.SignInTokenResponse
import kotlinx.coroutines.flow.FlowCollector

class SendSignInAppleRequestFlowCollector internal constructor(
    private val collector: FlowCollector<SignInTokenResponse>)
    : FlowCollector<ApolloResponse<IdentitySignInAppleRequestMutation.Data>>
{
    override suspend fun emit(value: ApolloResponse<IdentitySignInAppleRequestMutation.Data>) {
        // dataAssertNoErrors throws when the response has GraphQL errors or no data, so the
        // failure reaches whoever collects SendSignInAppleRequestFlow.
        val data = value.dataAssertNoErrors
        // A null identitySignInApple gives null for every field except providers, which falls back
        // to an empty list; isSubscribed, passwordEnabled and exitingUser stay nullable here,
        // unlike in the Facebook mapping.
        val transformedFlow = SignInTokenResponse(
            authorizationToken = data.identitySignInApple?.authorizationToken,
            refreshToken = data.identitySignInApple?.refreshToken,
            userId = data.identitySignInApple?.userId,
            email = data.identitySignInApple?.email,
            name = data.identitySignInApple?.name,
            picture = data.identitySignInApple?.picture,
            isSubscribed = data.identitySignInApple?.isSubscribed,
            provider = data.identitySignInApple?.provider,
            passwordEnabled = data.identitySignInApple?.passwordEnabled,
            phoneNumber = data.identitySignInApple?.phoneNumber,
            phoneCode = data.identitySignInApple?.phoneCode,
            providers = data.identitySignInApple?.providers ?: emptyList(),
            exitingUser = data.identitySignInApple?.existingUser
        )
        collector.emit(transformedFlow)
    }
}
