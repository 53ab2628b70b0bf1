// Stand-in for the Airship SDK's deep-link listener (not served): the app's handler of a push's deep-link action.
package com.urbanairship.actions

fun interface DeepLinkListener {
    /** True when the app opened [deepLink] itself. */
    fun onDeepLink(deepLink: String): Boolean
}
