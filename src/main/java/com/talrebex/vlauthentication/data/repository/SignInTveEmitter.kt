/*
 * Turns each Apollo response from the TVE sign-in mutation into a SignInTokenResponse for a
 * downstream collector. SignInTveFlow creates one emitter per collection and passes it to the
 * source flow, so every emitted value goes through emit. Non-null identity fields from the
 * response and the MVPD provider from the request input are written to SharedPrefsManager before
 * the mapped response is sent on.
 */
package com.talrebex.vlauthentication.data.repository

import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.api.Optional
import com.talrebex.vlauthentication.IdentitySignInTveRequestMutation
import com.talrebex.vlauthentication.domain.model.SignInTokenResponse
import com.talrebex.vlauthentication.domain.model.tve.TveInputParams
import com.talrebex.vlauthentication.util.SharedPrefsManager
import kotlinx.coroutines.flow.FlowCollector

// Stores the TVE sign-in details, then emits them as a SignInTokenResponse
class SignInTveEmitter<T> internal constructor(
    private val collector: FlowCollector<SignInTokenResponse>,
    private val input: TveInputParams
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Unchecked casts: a ClassCastException is thrown if the source emits anything but a
        // ApolloResponse, or if its data is not this mutation's Data, including when data is null.
        val result = value as ApolloResponse<*>
        val data = result.data as IdentitySignInTveRequestMutation.Data

        // A field is saved only when it is non-null, so this code never overwrites an earlier
        // stored value with null.
        val userId = data.identitySignInTve?.userId
        userId?.let { SharedPrefsManager.saveUserId(it) }

        val tveUserId = data.identitySignInTve?.tveUserId
        tveUserId?.let { SharedPrefsManager.saveTveUserId(it) }

        val upstreamUserId = data.identitySignInTve?.upstreamUserId
        upstreamUserId?.let { SharedPrefsManager.saveTveUpstreamUserId(it) }

        val provider = data.identitySignInTve?.provider
        provider?.let { SharedPrefsManager.saveTveProvider(it) }

        val accessToken = data.identitySignInTve?.authorizationToken
        accessToken?.let { SharedPrefsManager.saveAuthToken(it) }

        val refreshToken = data.identitySignInTve?.refreshToken
        refreshToken?.let { SharedPrefsManager.saveRefreshToken(it) }

        val mvpdProvider = input.input.mvpdProvider
        // An Optional.Absent input fails the safe cast and gives null, so no MVPD provider is
        // saved.
        val mvpdProviderValue = (mvpdProvider as? Optional.Present<String>)?.value
        mvpdProviderValue?.let { SharedPrefsManager.saveMvpdProvider(it) }

        // Arguments are positional and must follow the order of SignInTokenResponse's constructor;
        // nulls fill the slots this mutation does not supply.
        val response = SignInTokenResponse(
            data.identitySignInTve?.authorizationToken,
            null,
            data.identitySignInTve?.tveUserId,
            data.identitySignInTve?.userId,
            data.identitySignInTve?.email,
            data.identitySignInTve?.name,
            null,
            data.identitySignInTve?.isSubscribed,
            data.identitySignInTve?.provider,
            null,
            null,
            data.identitySignInTve?.idpName,
            data.identitySignInTve?.idpLogo,
            data.identitySignInTve?.planId,
            null,
            null,
            null,
            null,
            null,
            null,
            null
        )
        // Every write to SharedPrefsManager above finishes before this emit, so a collector can
        // read the stored values as soon as it receives the response.
        collector.emit(response)
    }
}
