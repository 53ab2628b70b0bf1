/*
 * Wraps the TVE client registration and token endpoints behind the repository interface, turning
 * each Retrofit response or thrown exception into a NetworkResult. Both calls build their URL from
 * TVEUtil.TVE_BASE_URL and send an X-Device-Info header built from the Application. Registration
 * stores the returned client id, secret, first grant type and first redirect URI in
 * SharedPrefsManager, the same kinds of values the token call takes as arguments.
 */
package com.talrebex.vlauthentication.data.repository.tve

import com.google.gson.JsonObject
import kotlinx.coroutines.flow.Flow
import android.app.Application
import com.talrebex.vlauthentication.data.api.TVETokenApi
import com.talrebex.vlauthentication.domain.model.tve.TveRegisterResponse
import com.talrebex.vlauthentication.domain.model.tve.TveTokenResponse
import com.talrebex.vlauthentication.domain.repository.tve.AdobeTveTokenRepository
import com.talrebex.vlauthentication.extension.NetworkResult
import com.talrebex.vlauthentication.presentation.authUtils.CommonUtils
import com.talrebex.vlauthentication.util.SharedPrefsManager
import com.talrebex.vlauthentication.util.TVEUtil
import kotlinx.coroutines.flow.flow

class AdobeTveTokenRepositoryImpl
constructor(
    private val tveTokenApi: TVETokenApi,
    private val application: Application
) : AdobeTveTokenRepository {

    override fun getTVEToken(
        clientId: String,
        clientSecret: String,
        grantType: String
    ): Flow<NetworkResult<TveTokenResponse>> = flow {
        // The result is computed inside the try and emitted only afterwards, so emit sits outside
        // the catch and an exception thrown by a downstream collector is not turned into an Error.
        val result: NetworkResult<TveTokenResponse> = try {
            val tveTokenUrl = "${TVEUtil.TVE_BASE_URL}/o/client/token"
            val authorization = TVEUtil.softwareStatement
            val headerMap = mutableMapOf<String, String>()
            headerMap["X-Device-Info"] = CommonUtils.getXDeviceInfo(application)

            val response = tveTokenApi.getTVEToken(
                url = tveTokenUrl,
                headers = headerMap,
                grantType = grantType,
                clientId = clientId,
                clientSecret = clientSecret
            )

            // raw().isSuccessful is true for HTTP 200–299; a success with an empty body still
            // yields Success carrying null, while any other status gives the fixed message without
            // the server's error details.
            if (response.raw().isSuccessful)
                NetworkResult.Success(response.body())
            else NetworkResult.Error<TveTokenResponse>(null, "Something went wrong")
        } catch (e: Exception) {
            // Network and parsing failures thrown by the suspend call land here; a null
            // localizedMessage falls back to the same generic text.
            NetworkResult.Error(null, e.localizedMessage?:"Something went wrong")
        }
        emit(result)
    }

    override suspend fun registerTVE(softwareStatement: String): NetworkResult<TveRegisterResponse> {
        try {
            val json = JsonObject().apply {
                addProperty("software_statement", softwareStatement)
            }
            val tveTokenUrl = "${TVEUtil.TVE_BASE_URL}/o/client/register"
            val authorization = TVEUtil.softwareStatement
            val headerMap = mutableMapOf<String, String>()
            headerMap["X-Device-Info"] = CommonUtils.getXDeviceInfo(application)

            val response = tveTokenApi.registerTVE(
                url = tveTokenUrl,
                headers = headerMap,
                softwareStatement = json,
                )

            return if (response.raw().isSuccessful)
            {
                // Credentials are saved only when a body is present; an empty grantTypes or
                // redirectUris list throws at the index, and the catch below turns that into an
                // Error result.
                response.body()?.let {
                    SharedPrefsManager.saveTveClientId(it.clientId)
                    SharedPrefsManager.saveTveClientSecret(it.clientSecret)
                    SharedPrefsManager.saveTveGrantType(it.grantTypes[0])
                    SharedPrefsManager.saveTveRedirectUri(it.redirectUris[0])
                }
                NetworkResult.Success(response.body())
            }
            else NetworkResult.Error<TveRegisterResponse>(null, "Something went wrong")

        } catch (e: Exception) {
            return NetworkResult.Error(null, e.localizedMessage?:"Something went wrong")

        }
    }
}
