/*
 * Fetches bootstrap configuration and emits the outcome as a cold Flow holding one Result. The
 * device, language and site id are serialized to JSON with Gson, and the query and variables are
 * both URL-encoded before BootstrapService is called. A successful response body is emitted as
 * success. An HTTP error status or any thrown error reaches the catch operator and is emitted as
 * failure.
 */
package com.talrebex.vlauthentication.data.repository

import android.util.Log
import com.google.gson.Gson
import com.talrebex.vlauthentication.data.api.BootstrapService
import com.talrebex.vlauthentication.domain.repository.BootstrapRepository
import com.talrebex.vlauthentication.domain.schema.GraphQLResponse
import com.talrebex.vlauthentication.domain.schema.bootstrapQuery
import java.net.URLEncoder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class BootstrapRepositoryImpl(
    val bootstrapApi: BootstrapService
) : BootstrapRepository {

    override  fun getBootstrapData(
        siteId: String,
        language: String,
        device: String
    ): Flow<Result<GraphQLResponse?>> = flow {

            val params = mapOf(
                "device" to device,
                "language" to language,
                "siteId" to siteId
            )

            // Both strings are encoded as UTF-8 form-URL text, so spaces become "+" and braces and
            // quotes become percent escapes.
            val encodedQuery = URLEncoder.encode(bootstrapQuery, "UTF-8")
            val encodedVariables = URLEncoder.encode(Gson().toJson(params), "UTF-8")


              val response = bootstrapApi.getBootstrap(encodedQuery, encodedVariables)
            if (response.isSuccessful) {
                val data = response.body()
                // The tveSettings value is only logged. The emitted result is always the whole
                // body, which may be null.
                val providers = data?.data?.bootstrap?.appcmsPlatform?.tveSettings
                Log.d("TAG", "getBootstrapData: $providers")
                emit(Result.success(data))
            } else {
                // Handled by the catch operator below
                throw Throwable(response.errorBody()?.string())
            }

    }.catch {
            // Because the catch operator sits upstream of the collector, the collector receives a
            // failure value instead of an exception, and the flow then completes normally.
            emit(Result.failure(it))
        }
    }
