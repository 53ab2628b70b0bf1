package com.talrebex.vlauthentication.data.repository

import app.json.JsonObject
import com.talrebex.vlauthentication.domain.model.DeleteOtpVerification
import kotlinx.coroutines.flow.FlowCollector

class VerifyDeleteVerificationOtpFlow(
    private val deleteOtpVerification: DeleteOtpVerification,
    private val impl: AuthenticationRepositoryImpl
) {

    suspend fun invoke(collector: FlowCollector<Any?>) {
        val body = JsonObject().apply {
            addProperty("otp", deleteOtpVerification.otp)
            addProperty("key", deleteOtpVerification.key)
        }
        // The endpoint URL comes from the request model. The raw API response is emitted unparsed,
        // and any exception from the call reaches the collector's caller.
        val response = impl.authApi.verifyDeleteOtp(deleteOtpVerification.url, body)
        collector.emit(response)
    }
}
