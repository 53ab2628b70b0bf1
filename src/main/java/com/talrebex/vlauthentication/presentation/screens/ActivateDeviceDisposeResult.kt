/*
 * Cancels the VLAuthentication job when the Compose effect that returned this result leaves
 * composition.
 */
package com.talrebex.vlauthentication.presentation.screens

import androidx.compose.runtime.DisposableEffectResult
import com.talrebex.vlauthentication.VLAuthentication

class ActivateDeviceDisposeResult : DisposableEffectResult {
    override fun dispose() {
        VLAuthentication.cancelJob()
    }
}
