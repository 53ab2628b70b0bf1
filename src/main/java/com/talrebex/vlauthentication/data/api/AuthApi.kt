/*
 * Declares the account calls: sending and checking OTP codes, capturing an email, deleting a user,
 * and posting a Firebase token. Each call takes the full endpoint through @Url, so the caller
 * builds every address. JSON bodies are passed as Gson JsonObject values.
 */
package com.talrebex.vlauthentication.data.api

import com.google.gson.JsonObject
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Url
import com.talrebex.vlauthentication.domain.model.DeleteUserResponse
import com.talrebex.vlauthentication.domain.model.FirebaseTokenResponse
import com.talrebex.vlauthentication.domain.model.SendOTPResponse
import com.talrebex.vlauthentication.domain.model.StatusResponse
import com.talrebex.vlauthentication.domain.model.SuccessResponse

interface AuthApi {

    @DELETE
    suspend fun deleteUser(
        @Url url: String
    ): Response<DeleteUserResponse>

    /**
     * This call and the next two are declared as Response?, so callers must check for null as well
     * as the HTTP status, unlike the other calls here.
     */
    @PUT
    suspend fun getOtpResponse(
        @Url url: String,
        @Body param: JsonObject
    ): Response<SendOTPResponse>?

    @PUT
    suspend fun verifyOtpResponse(
        @Url url: String,
        @Body param: JsonObject
    ): Response<StatusResponse>?

    @POST
    suspend fun captureEmailResponse(
        @Url url: String,
        @Body param: JsonObject
    ): Response<StatusResponse>?

    @POST
    suspend fun sendDeleteOtp(
        @Url url: String
    ): Response<SendOTPResponse>

    /**
     * Unlike sendDeleteOtp, this call sends a JSON body.
     */
    @POST
    suspend fun verifyDeleteOtp(
        @Url url: String,
        @Body param: JsonObject
    ): Response<SuccessResponse>

    @POST
    suspend fun postFirebaseToken(
        @Url url: String,
        @Body param: JsonObject
    ): Response<FirebaseTokenResponse>


}
