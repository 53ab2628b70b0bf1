/*
 * Verifies an OTP with a single suspend call: the OTP and key go into a JSON body, which is sent
 * through the repository's authApi to the URL taken from DeleteOtpVerification, and the Retrofit
 * Response is emitted once.
 */
package com.talrebex.vlauthentication.data.repository

import com.google.gson.JsonObject
import com.talrebex.vlauthentication.domain.model.DeleteOtpVerification
import com.talrebex.vlauthentication.domain.model.SuccessResponse
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

class VerifyDeleteVerificationOtpFlow(
    private val deleteOtpVerification: DeleteOtpVerification,
    private val impl: AuthenticationRepositoryImpl
) {

    suspend fun invoke(collector: FlowCollector<Response<SuccessResponse>>) {
        val body = JsonObject().apply {
            addProperty("otp", deleteOtpVerification.otp)
            addProperty("key", deleteOtpVerification.key)
        }
        // Because the call returns a Response, a non-2xx status is emitted like any other result
        // and the caller must check it. A network failure throws, and nothing is emitted.
        val response = impl.authApi.verifyDeleteOtp(deleteOtpVerification.url, body)
        collector.emit(response)
    }
}
