/*
 * Lists the three platform families the player tells apart.
 */
package com.sky.core.player.sdk.common

enum class DeviceType {
    ANDROID,
    ANDROIDTV,
    FIRETV,
}
