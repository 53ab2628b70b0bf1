/*
 * Picks the SPS PIN mode for a session: the override flag wins, then any non-blank PIN is passed
 * through, and otherwise there is no PIN.
 */
package com.sky.core.player.sdk.ovpService

import com.sky.core.player.sdk.data.OvpSessionItem
import com.sky.sps.api.common.NoPin
import com.sky.sps.api.common.OverridePin
import com.sky.sps.api.common.SpsPinMode
import com.sky.sps.api.common.UseProvidedPin

internal val OvpSessionItem.pinMode: SpsPinMode
    get() = (pin.takeIf { !it.isNullOrBlank() }).let { pinString ->
        when {
            isPinOverride -> OverridePin
            pinString != null -> UseProvidedPin(pinString)
            else -> NoPin
        }
    }
