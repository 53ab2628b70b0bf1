/*
 * Holds the view, optional activity and fullscreen callback that FullScreenHandler's constructor
 * also takes.
 */
package com.sky.core.player.sdk.playerEngine.view

import android.app.Activity
import android.view.View

internal data class FullScreenHandlerArgs(
    val view: View?,
    val parentActivity: Activity?,
    val onFullScreenChanged: (isFullscreen: Boolean) -> Unit,
)
