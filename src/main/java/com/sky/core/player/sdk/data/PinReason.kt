/*
 * Lists the PIN outcomes; PinOvpError maps each known status code to one of these.
 */
package com.sky.core.player.sdk.data

enum class PinReason {
    PIN_REQUIRED,
    PIN_INVALID,
    PIN_SERVICE_DOWN
}
