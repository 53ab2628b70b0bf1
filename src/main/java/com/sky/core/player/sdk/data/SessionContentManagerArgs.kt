/*
 * Bundles session options and metadata with a callback that takes a nullable Throwable.
 */
package com.sky.core.player.sdk.data

internal data class SessionContentManagerArgs(
    val sessionOptions: SessionOptions,
    val sessionMetadata: SessionMetadata,
    val onOvpError: (Throwable?) -> Unit,
)
