/*
 * Holds nullable descriptive strings identifying a device; any field may be absent as null.
 */
package com.sky.core.player.sdk.common

import androidx.annotation.Keep

@Keep
data class DeviceInfo(val description: String?,
                      val manufacturer: String?,
                      val model: String?,
                      val device: String?,
                      val product: String?)
