/*
 * Lists the device capability kinds; each SerializedName string is the key Gson reads and writes.
 */
package com.sky.core.player.sdk.common

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
enum class DeviceCapabilityType {
    @SerializedName("uhd")
    UHD,
    @SerializedName("60fps")
    VIDEO_60FPS,
    @SerializedName("eac3")
    EAC3,
    @SerializedName("tunneling")
    TUNNELING
}
