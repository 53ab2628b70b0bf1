/*
 * Reads the installed app's version name and code from the package manager on each call, keeping
 * nothing.
 */
package app.appinfo

import android.content.Context
import androidx.core.content.pm.PackageInfoCompat
import app.version.AppVersionInfo

/**
 * The installed app's version, read from the package manager.
 */
class AppInfoRepository(private val context: Context) {

    internal fun getAppInfo(): AppVersionInfo {
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        // A missing version name becomes empty.
        return AppVersionInfo(info.versionName.orEmpty(), PackageInfoCompat.getLongVersionCode(info))
    }
}
