package app.identity2

import android.content.Context
import config.AppConfig
import app.flags.RemoteConfigManager
import vo.r_2

internal class IdentityComponents(
    private val context: Context,
    private val store: AppConfig?,
    private val appConfigLoader: RemoteConfigManager
) : IdentityDependencies {
    /**
     * Built once per instance; the identifier and startManager reach it through a cast.
     */
    val scope: r_2 = r_2()
}
