package app.links

import android.net.Uri
import app.deeplink2.PathPattern
import app.deeplink2.SupportedLink

/** True for a web link on one of the app's own sites, the hosts its web rules accept. */
fun Uri.isOwnDomain(): Boolean = host?.lowercase() in SupportedLink(pattern = PathPattern(emptyList())).hosts
