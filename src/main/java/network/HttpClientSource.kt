package network

import android.app.AppOpsManager
import android.content.Context
import android.os.Process

/** What the app's players ask of the system before they open a window of their own. */
object HttpClientSource {
    /** Whether the app may use picture-in-picture, that is the user hasn't turned it off in the app's system setting. */
    fun isPipAllowed(context: Context): Boolean {
        val appOps = context.getSystemService(AppOpsManager::class.java) ?: return false
        return appOps.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_PICTURE_IN_PICTURE, Process.myUid(), context.packageName) == AppOpsManager.MODE_ALLOWED
    }
}
