/*
 * Holds an identifier, untyped variants and a status that can be changed; the name is private.
 */
package com.sky.core.player.addon.common.ads

data class NonLinearAdData (
    private val name: String?,
    val identifier: String?,
    val variants: List<Any>,
    var status: AdStatus
)
