/*
 * Gson model of the error object nested in SignInResponse, with a status, retry hints and request
 * details.
 */
package com.vl.talrebex.playersdk.module.data.api.authentication

import com.google.gson.annotations.SerializedName

class SigninError {
    @SerializedName("message")
    var message: String? = null

    @SerializedName("code")
    var code: String? = null

    /**
     * The primitive fields stay 0, 0.0 or false when their keys are missing.
     */
    @SerializedName("statusCode")
    var statusCode: Int = 0

    @SerializedName("retryDelay")
    var retryDelay: Double = 0.0

    @SerializedName("time")
    var time: String? = null

    @SerializedName("requestId")
    var requestId: String? = null

    /**
     * The JSON key retryable maps to isRetryable.
     */
    @SerializedName("retryable")
    var isRetryable: Boolean = false
}
