package com.sky.core.player.sdk.data

public abstract class BaseSessionOptions {
    /**
     * If set, the buffering limit for this session in milliseconds will be this value.
     * Otherwise the default [Configuration.bufferingLimitInMilliseconds] value will be used.
     */
    public abstract val bufferingLimitInMilliseconds: Long?

    internal fun getSessionBufferingTimeout(configuration: Configuration): Long {
        // Null falls back to the configuration; e.g. null with a 30000 configuration gives 30000.
        // An explicit 0 is kept.
        return bufferingLimitInMilliseconds ?: configuration.bufferingLimitInMilliseconds
    }
}
