/*
 * Provides two TVE provider operations, each returning a cold Flow that emits Result values.
 * getTveProviders uses the same URL-encoded query-and-variables scheme and extracts only the
 * provider list from the nested response. sendActivationCodeToServer posts a small JSON body to
 * the URL the caller supplies. Errors are emitted as Result.failure instead of being thrown:
 * getTveProviders uses try/catch and the other operation uses the catch operator.
 */
package com.talrebex.vlauthentication.data.repository

import com.google.gson.Gson
import com.talrebex.vlauthentication.data.api.TVEProviderApi
import com.talrebex.vlauthentication.domain.repository.tve.TVEProviderRepository
import com.talrebex.vlauthentication.domain.schema.TVEProvider
import com.talrebex.vlauthentication.domain.schema.tveProvidersQuery
import java.net.URLEncoder
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

class TVEProviderRepositoryImpl(
    val tveProviderApi:TVEProviderApi
):TVEProviderRepository {
    override  fun getTveProviders(
        siteId: String,
        language: String,
        device: String
    ): Flow<Result<List<TVEProvider?>?>> = flow{
        // Only Exception subclasses are caught here, so other Throwables still propagate to the
        // collector.
        try {
            val params = mapOf(
                "device" to device,
                "language" to language,
                "siteId" to siteId
            )

            val encodedQuery = URLEncoder.encode(tveProvidersQuery, "UTF-8")
            val encodedVariables = URLEncoder.encode(Gson().toJson(params), "UTF-8")
            val response = tveProviderApi.getTveProviders(encodedQuery, encodedVariables)
            if (response.isSuccessful) {
                val data = response.body()
                // If any link in this chain is null, the result is success(null), not a failure.
                val providers = data?.data?.bootstrap?.appcmsPlatform?.tveSettings?.providers
                emit(Result.success(providers))
            } else {
                // When the error body is absent, the Throwable carries a null message.
                emit(Result.failure(Throwable(response.errorBody()?.string())))
            }
        } catch (e: Exception) {
            emit(Result.failure(e))
        }
    }

    override fun sendActivationCodeToServer(url:String,activationCode:String): Flow<Result<*>> = flow{
        val fields = mutableMapOf<String, JsonElement>()
        fields["activationCode"] = JsonPrimitive(activationCode)
        // The request body serializes as {"activationCode":"<code>"}, and JsonPrimitive escapes
        // any quotes in the code.
        val request = JsonObject(fields)
        val response = tveProviderApi.saveActivationCode(url, request.toString().toRequestBody("application/json".toMediaType()))
        if(response.isSuccessful){
            val data = response.body()
            emit(Result.success(data))
        }else{
            // The "Unknown error" fallback ensures the failure always carries a non-null message.
            val errorBody = response.errorBody()?.string() ?: "Unknown error"
            emit(Result.failure(Throwable(errorBody.toString())))
        }
    }.catch {
        emit(Result.failure(it))
    }

}
