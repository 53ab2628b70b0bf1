package com.talrebex.vlauthentication.data.api

import com.google.gson.JsonObject as v_2
import retrofit2.Response as S_2
import retrofit2.http.Body as a_2
import retrofit2.http.DELETE as b_2
import retrofit2.http.POST as o_2
import retrofit2.http.PUT as p_2
import retrofit2.http.Url as y
import com.talrebex.vlauthentication.domain.model.DeleteUserResponse
import com.talrebex.vlauthentication.domain.model.FirebaseTokenResponse
import com.talrebex.vlauthentication.domain.model.SendOTPResponse
import com.talrebex.vlauthentication.domain.model.StatusResponse
import com.talrebex.vlauthentication.domain.model.SuccessResponse

/**
 * Every call takes its full address as url, so no method here fixes its own path.
 */
interface AuthApi {

    @b_2
    suspend fun deleteUser(
        @y url: String
    ): S_2<DeleteUserResponse>

    /**
     * The OTP send, OTP verify and email capture calls may return null; the delete and Firebase
     * token calls are declared non-null.
     */
    @p_2
    suspend fun getOtpResponse(
        @y url: String,
        @a_2 param: v_2
    ): S_2<SendOTPResponse>?

    @p_2
    suspend fun verifyOtpResponse(
        @y url: String,
        @a_2 param: v_2
    ): S_2<StatusResponse>?

    @o_2
    suspend fun captureEmailResponse(
        @y url: String,
        @a_2 param: v_2
    ): S_2<StatusResponse>?

    @o_2
    suspend fun sendDeleteOtp(
        @y url: String
    ): S_2<SendOTPResponse>

    @o_2
    suspend fun verifyDeleteOtp(
        @y url: String,
        @a_2 param: v_2
    ): S_2<SuccessResponse>

    @o_2
    suspend fun postFirebaseToken(
        @y url: String,
        @a_2 param: v_2
    ): S_2<FirebaseTokenResponse>


}
