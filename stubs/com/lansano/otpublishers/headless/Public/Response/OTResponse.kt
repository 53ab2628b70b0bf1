// Stand-in for the consent platform's headless SDK: the outcome handed to OTCallback.
package com.lansano.otpublishers.headless.Public.Response

data class OTResponse(
    val responseType: String,
    val responseCode: Int,
    val responseMessage: String,
    val responseData: String,
)
