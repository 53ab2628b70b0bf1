package app.util

import android.app.Activity
import android.content.Intent
import android.net.Uri

/** Picture-in-picture helpers of the player activities. */
object PipUtils {
    /** Opens the system's picture-in-picture setting of this app, for a user who turned it off. */
    fun release(activity: Activity) {
        activity.startActivity(Intent("android.settings.PICTURE_IN_PICTURE_SETTINGS", Uri.fromParts("package", activity.packageName, null)))
    }
}
