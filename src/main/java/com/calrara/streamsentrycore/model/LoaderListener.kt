/*
 * Callback for a load that succeeds, optionally with a ConfigError attached, or fails with one.
 */
package com.calrara.streamsentrycore.model

interface LoaderListener {
    fun onSuccess(withError: ConfigError? = null)
    fun onError(configError: ConfigError)
}
