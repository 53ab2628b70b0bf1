/*
 * Reads and updates the user's profile over GraphQL with Apollo. The cached read queries only the
 * injected client's normalized store. The two network flows each build a new client whose
 * interceptor takes the token and API key held in NetworkModule when the flow is collected, not
 * when it is created. Fields returned by the server are written to SharedPrefsManager before the
 * data is emitted. Both flows run on the IO dispatcher.
 */
package com.talrebex.vlauthentication.data.repository

import android.app.Application
import com.apollographql.apollo3.cache.normalized.FetchPolicy
import com.apollographql.apollo3.cache.normalized.api.CacheHeaders
import com.apollographql.apollo3.cache.normalized.apolloStore
import com.apollographql.apollo3.cache.normalized.fetchPolicy
import com.apollographql.apollo3.exception.CacheMissException
import com.talrebex.vlauthentication.GetUserProfileQuery
import com.talrebex.vlauthentication.UpdateUserProfileInitialMutation
import com.talrebex.vlauthentication.domain.di.NetworkModule
import com.talrebex.vlauthentication.domain.model.UpdateInitialProfileParams
import com.talrebex.vlauthentication.domain.repository.UserProfileRepository
import com.talrebex.vlauthentication.util.SharedPrefsManager
import com.apollographql.apollo3.ApolloClient
import okhttp3.OkHttpClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit

class UserProfileRepositoryImpl(private val apolloClient: ApolloClient, val context: Application): UserProfileRepository {

    /**
     * No network request is made here; a CacheMissException, meaning the store lacks a complete
     * record for this site's query, is turned into a null result.
     */
    override suspend fun getCachedUserProfile(site: String): GetUserProfileQuery.IdentityUserProfile? {
        try {
            return withContext(Dispatchers.IO) {
                val data = apolloClient.apolloStore.readOperation(
                    GetUserProfileQuery(site),
                    apolloClient.customScalarAdapters,
                    CacheHeaders.NONE
                )
                data.identityUserProfile
            }
        } catch (e: CacheMissException) {
            e.printStackTrace()
            return null
        }
    }

    override fun getUserProfile(site: String): Flow<GetUserProfileQuery.IdentityUserProfile?> = flow {
        // A fresh client is built for every request, carrying the current token and API key
        var client = NetworkModule.provideApolloClient(context, OkHttpClient.Builder().apply {
            connectTimeout(30, TimeUnit.SECONDS)
            readTimeout(30, TimeUnit.SECONDS)
            writeTimeout(30, TimeUnit.SECONDS)
            addInterceptor(NetworkModule.OAuthInterceptor(NetworkModule.accessToken,NetworkModule.xAPIKey))
        }.build())

        val apolloCall = client.query(GetUserProfileQuery(site))
        apolloCall.enableAutoPersistedQueries(false)
        // NetworkOnly skips the cache for the read, so each collection sends a request, and
        // automatic persisted queries are off so the full query text is sent.
        apolloCall.fetchPolicy(FetchPolicy.NetworkOnly)
        val networkFlow = apolloCall.toFlow()
        // vppaCompliance is saved before dataAssertNoErrors runs, so a response with both data and
        // errors still updates the stored value and then throws into the collector.
        networkFlow.collect { response ->
            response.data?.identityUserProfile?.vppaCompliance?.let {
                SharedPrefsManager.setVppaCompliance(it)
            }
            emit(response.dataAssertNoErrors.identityUserProfile)
        }
    }.flowOn(Dispatchers.IO)


    override fun updateUserProfileInitial(
        updateInitialProfileParams: UpdateInitialProfileParams
    ): Flow<UpdateUserProfileInitialMutation.Data> = flow {
        var client = NetworkModule.provideApolloClient(context, OkHttpClient.Builder().apply {
            connectTimeout(30, TimeUnit.SECONDS)
            readTimeout(30, TimeUnit.SECONDS)
            writeTimeout(30, TimeUnit.SECONDS)
            addInterceptor(NetworkModule.OAuthInterceptor(NetworkModule.accessToken,NetworkModule.xAPIKey))
        }.build())
        // Only the first response is taken, and dataAssertNoErrors throws on errors or missing
        // data, so in that case nothing is saved to preferences.
        val response = client.mutation(UpdateUserProfileInitialMutation(updateInitialProfileParams.site,updateInitialProfileParams.input)).toFlow().first().dataAssertNoErrors
        response.identityUpdateUserProfileInitial?.let {
            // Null or blank fields skip their save call, leaving any previously stored name, email
            // or phone number unchanged.
            if(!it.name.isNullOrBlank()) {
                SharedPrefsManager.saveUserName(it.name)
            }
            if(!it.email.isNullOrBlank()) {
                SharedPrefsManager.saveEmailId(it.email)
            }
            if(!it.phoneNumber.isNullOrBlank()) {
                SharedPrefsManager.savePhoneNumber(it.phoneNumber)
            }
        }
        emit(response)
    }.flowOn(Dispatchers.IO)

}
