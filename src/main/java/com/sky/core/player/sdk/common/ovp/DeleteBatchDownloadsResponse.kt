/*
 * Pairs a confirmed list with an error map; both fields are private.
 */
package com.sky.core.player.sdk.common.ovp

data class DeleteBatchDownloadsResponse(
    private val confirmed: List<Any?>,
    private val errors: Map<Any?, Any?>,
)
