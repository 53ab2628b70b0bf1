/*
 * Builds text reporting the UI mode that was switched to.
 */
package com.sky.core.player.sdk.sessionController

import com.sky.core.player.sdk.ui.UiMode

class UiModeChangedMessage(private val uiMode: UiMode) : () -> String {
    override fun invoke() = "UI Mode Changed to $uiMode"
}
