package com.sky.core.player.sdk.util

import android.app.Activity
import android.media.MediaDrm
import android.os.Build
import android.view.Display

/** The display the activity is shown on (its window manager's, which every activity context has). */
@Suppress("DEPRECATION")
fun Activity.getDefaultDisplay(): Display = windowManager.defaultDisplay

/** Releases the DRM engine, whatever the API level. */
fun MediaDrm.safeClose() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) close() else @Suppress("DEPRECATION") release()
}
