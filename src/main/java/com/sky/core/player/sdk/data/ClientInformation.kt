/*
 * Identifies the client by provider name, proposition and territory string.
 */
package com.sky.core.player.sdk.data

public data class ClientInformation(
    val provider: String,
    val proposition: Proposition,
    val territory: String,
)
