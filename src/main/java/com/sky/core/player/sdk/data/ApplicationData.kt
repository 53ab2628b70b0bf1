/*
 * Immutable identity of the host application: name, version, bundle and build identifiers.
 */
package com.sky.core.player.sdk.data

public data class ApplicationData(
    val name: String,
    val version: String,
    val bundleId: String,
    val buildId: String,
)
