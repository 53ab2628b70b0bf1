/*
 * Holds a remote config manager beside an empty, insertion-ordered map of untyped keys.
 */
package app.config

import app.flags.RemoteConfigManager

class AppConfigCache(val appConfigLoader: RemoteConfigManager) {
    val cache = LinkedHashMap<Any, Any>()

}
