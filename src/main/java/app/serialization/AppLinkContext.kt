/*
 * Pairs an Android Context with a ConfigLoader that may be null.
 */
package app.serialization

import android.content.Context
import config.remote.ConfigLoader

class AppLinkContext(
    val settings: ConfigLoader?,
    val context: Context,
)
