/*
 * Converts each Facebook sign-in mutation response into a SignInTokenResponse and forwards it
 * downstream, one output per input. Responses with errors throw before anything is forwarded.
 */
package com.talrebex.vlauthentication.data.repository

import com.apollographql.apollo3.api.ApolloResponse
import com.talrebex.vlauthentication.IdentitySignInFacebookRequestMutation
import com.talrebex.vlauthentication.domain.model.SignInTokenResponse
import kotlinx.coroutines.flow.FlowCollector

class SendSignInFacebookRequestFlowCollector internal constructor(
    private val collector: FlowCollector<SignInTokenResponse>)
    : FlowCollector<ApolloResponse<IdentitySignInFacebookRequestMutation.Data>>
{
    override suspend fun emit(value: ApolloResponse<IdentitySignInFacebookRequestMutation.Data>) {
        // dataAssertNoErrors throws on GraphQL errors or missing data, so a failed sign-in
        // surfaces as an exception from collect, not as an empty result.
        val data = value.dataAssertNoErrors
        // isSubscribed, passwordEnabled and exitingUser default to false when
        // identitySignInFacebook or the field is null. For a null payload, the result has null
        // tokens and ids, three false flags and an empty providers list.
        val transformedFlow = SignInTokenResponse(
            authorizationToken = data.identitySignInFacebook?.authorizationToken,
            refreshToken = data.identitySignInFacebook?.refreshToken,
            userId = data.identitySignInFacebook?.userId,
            email = data.identitySignInFacebook?.email,
            name = data.identitySignInFacebook?.name,
            picture = data.identitySignInFacebook?.picture,
            isSubscribed = data.identitySignInFacebook?.isSubscribed ?: false,
            provider = data.identitySignInFacebook?.provider,
            passwordEnabled = data.identitySignInFacebook?.passwordEnabled ?: false,
            phoneNumber = data.identitySignInFacebook?.phoneNumber,
            phoneCode = data.identitySignInFacebook?.phoneCode,
            providers = data.identitySignInFacebook?.providers ?: emptyList(),
            exitingUser = data.identitySignInFacebook?.existingUser ?: false
        )
        // emit suspends until the downstream has handled the value, so the next upstream response
        // is processed only after that.
        collector.emit(transformedFlow)
    }
}
