package com.sky.core.player.sdk.util

/**
 * A mutable holder of four optional values of independent types, each defaulting to null.
 */
data class Quadruple<A, B, C, D>(
    var first: A? = null,
    var second: B? = null,
    var third: C? = null,
    var fourth: D? = null
)
