package urls

import android.net.Uri
import app.deeplink2.SupportedLink

/** True for a link in one of the app's own schemes rather than a web address. */
fun Uri.isCustomSchemeUri(): Boolean = scheme != "https" && scheme != "http"

/** True when the link's scheme and host are the rule's. */
fun Uri.isHostAndSchemeSupported(rule: SupportedLink): Boolean =
    scheme.equals(rule.scheme, ignoreCase = true) && host?.lowercase() in rule.hosts

/**
 * True for a web link that asks to stay out of the app (bypass_universal_link=true): the app then
 * handles none of its rules.
 */
fun Uri.isUniversalLinkByPassed(): Boolean =
    !isCustomSchemeUri() && !isOpaque && getBooleanQueryParameter("bypass_universal_link", false)
