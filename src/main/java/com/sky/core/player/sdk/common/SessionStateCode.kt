/*
 * Pairs each constant with a fixed integer code; no constant uses 1 or 2.
 */
package com.sky.core.player.sdk.common

enum class SessionStateCode(val code: Int) {
    OVP(0),
    FW(3),
    PlayerEngineItem(4),
    MediaTailor(5),
}
