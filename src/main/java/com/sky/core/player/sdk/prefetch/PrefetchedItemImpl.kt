/*
 * Prefetched item that only carries the URL of its content.
 */
package com.sky.core.player.sdk.prefetch

internal data class PrefetchedItemImpl(
    override val contentUrl: String
): PrefetchedItem
