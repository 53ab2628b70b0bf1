/*
 * The four device list rules, with the JSON names Gson uses to parse them.
 */
package com.sky.core.player.sdk.common

import com.google.gson.annotations.SerializedName

enum class DeviceCapabilityListType {
    @SerializedName("allow")
    ALLOW,
    @SerializedName("allow-all")
    ALLOW_ALL,
    @SerializedName("deny")
    DENY,
    @SerializedName("deny-all")
    DENY_ALL
}
