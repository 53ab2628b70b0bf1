package com.sky.core.player.sdk.exception

import com.sky.core.player.addon.common.error.CommonPlayerError

// Holds the Error definitions and flow control information around a given end of playback exception from the OVP context.
data class OvpException(
    val statusCode: String?,
    val description: String? = null,
    val httpErrorCode: Int? = null
) : Exception(
    getDetailedMessage(
        statusCode,
        description,
        httpErrorCode
    )
), SessionError {

    /**
     * Returns the raw status code, without the ":OEC" suffix used in the message.
     */
    fun getErrorCode(): String {
        return statusCode ?: "Unknown OVP Error"
    }

    internal fun toCommon(): CommonPlayerError {
        // Here the status code goes in its own field, and the message holds only the
        // description and HTTP parts.
        return CommonPlayerError(
            code = getStringFromStatusCode(statusCode),
            message = getStringFromDescription(description) + getStringFromHttpErrorCode(
                httpErrorCode
            )
        )
    }

    companion object {

        /**
         * Example: "E42", "Timeout" and 503 give "E42:OEC - Timeout (503)". A null status code
         * with nothing else gives "Unknown OVP Error".
         */
        private fun getDetailedMessage(
            statusCode: String?,
            description: String?,
            httpErrorCode: Int?
        ): String {
            return getStringFromStatusCode(statusCode) + getStringFromDescription(description) + getStringFromHttpErrorCode(
                httpErrorCode
            )
        }

        private fun getStringFromStatusCode(statusCode: String?): String {
            return if (statusCode == null) {
                "Unknown OVP Error"
            } else {
                // Codes containing "OVP_" are kept as they are, others get ":OEC" appended
                statusCode.takeIf { !it.contains("OVP_") }?.let { "$it:OEC" } ?: statusCode
            }
        }

        private fun getStringFromDescription(description: String?): String {
            return if (description == null) "" else " - $description"
        }

        private fun getStringFromHttpErrorCode(httpErrorCode: Int?): String {
            return if (httpErrorCode == null) "" else " ($httpErrorCode)"
        }
    }
}
