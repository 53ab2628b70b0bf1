/*
 * Maps OVP status codes to the PinReason each one stands for.
 */
package com.sky.core.player.sdk.data

enum class PinOvpError(val reason: PinReason) {
    OVP_00019(PinReason.PIN_REQUIRED),
    OVP_00020(PinReason.PIN_INVALID),
    OVP_00101(PinReason.PIN_SERVICE_DOWN);

    companion object {
        /**
         * Matches the code exactly against constant names, so "OVP_00020" gives PIN_INVALID, while
         * null or any unlisted code gives null.
         */
        fun fromStatusCode(statusCode: String?): PinOvpError? {
            return values().firstOrNull { it.name == statusCode }
        }
    }
}
