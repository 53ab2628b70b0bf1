package com.sky.core.player.addon.common.metadata

/** The <JavaScriptResource> of a VAST verification: the script URL and its API framework. */
data class JavaScriptResource(
    var jsUrl: String? = null,
    var apiFramework: String? = null,
)
