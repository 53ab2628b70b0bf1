/*
 * All four properties are private, yet they still feed the generated equals, hashCode and
 * toString.
 */
package com.sky.core.player.addon.common.ads

data class NonLinearAdVariant (
    private val uri: String,
    private val type: String,
    private val width: Int,
    private val height: Int
)
