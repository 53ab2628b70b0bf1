/*
 * Maps each Apollo response of the passwordless OTP sign-in mutation to a SignInTokenResponse and
 * forwards it to the collector; unlike the TVE emitter, it saves nothing to shared preferences.
 */
package com.talrebex.vlauthentication.data.repository

import com.apollographql.apollo3.api.ApolloResponse
import com.talrebex.vlauthentication.SignOtpPasswordlessMutation
import com.talrebex.vlauthentication.domain.model.SignInTokenResponse
import kotlinx.coroutines.flow.FlowCollector

class VerifyOtpEmitter<T> internal constructor(
    private val collector: FlowCollector<SignInTokenResponse>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Unchecked casts: a non-ApolloResponse value or other data type throws ClassCastException.
        val result = value as ApolloResponse<*>
        val data = result.data as SignOtpPasswordlessMutation.Data

        // Writes the user id to standard output on every emission; a missing identity block prints
        // "null".
        println(" appcmsUserId =====   ${data.identitySignOtpPasswordless?.userId}")

        // Arguments are positional in SignInTokenResponse's constructor order; slots this mutation
        // lacks are null.
        val response = SignInTokenResponse(
            data.identitySignOtpPasswordless?.authorizationToken,
            data.identitySignOtpPasswordless?.refreshToken,
            null,
            data.identitySignOtpPasswordless?.userId,
            data.identitySignOtpPasswordless?.email,
            null,
            null,
            data.identitySignOtpPasswordless?.isSubscribed,
            data.identitySignOtpPasswordless?.provider,
            null,
            null,
            null,
            null,
            null,
            data.identitySignOtpPasswordless?.phoneCode,
            null,
            data.identitySignOtpPasswordless?.existingUser,
            null,
            null,
            null,
            null
        )
        collector.emit(response)
    }
}
