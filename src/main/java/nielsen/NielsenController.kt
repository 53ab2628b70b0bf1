/*
 * Groups a context, an optional AppConfig and a RemoteConfigManager with two AppSdk slots that
 * start null and stay reassignable.
 */
package nielsen

import android.content.Context
import config.AppConfig
import app.flags.RemoteConfigManager
import com.nielsen.app.sdk.AppSdk

/** Holds the Nielsen SDK instances. */
class NielsenController(val context: Context, val analytics: AppConfig?, val appConfigLoader: RemoteConfigManager) {
    var staticInstance: AppSdk? = null

    var dcrVideoInstance: AppSdk? = null
}
