package config

import android.content.Context
import android.content.pm.ApplicationInfo

/**
 * Facts about the installed app read from its context: whether it is a debug build and its version.
 */
class AppConfig(@JvmField val context: Context, kind: Int) {

    /** True for a build the manifest marks debuggable. */
    fun isDebugBuild(): Boolean = context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

    /** The version name of the installed package, empty when the package manager has none. */
    fun versionName(): String = context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty()
}
