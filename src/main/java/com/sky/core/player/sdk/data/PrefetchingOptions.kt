/*
 * Wraps a prefetch stage configuration, so two options objects are equal, hash alike and print
 * alike exactly when their configurations do.
 */
package com.sky.core.player.sdk.data

import com.sky.core.player.sdk.common.PrefetchStageConfiguration

/**
 * Options for prefetching a session.
 *
 * @property stageConfiguration the prefetch stage configuration.
 */
public class PrefetchingOptions(
    public val stageConfiguration: PrefetchStageConfiguration,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PrefetchingOptions) return false
        return stageConfiguration == other.stageConfiguration
    }

    override fun hashCode(): Int {
        // Reusing the single property's hash keeps hashCode consistent with equals.
        return stageConfiguration.hashCode()
    }

    override fun toString(): String {
        return "PrefetchingOptions(stageConfiguration=$stageConfiguration)"
    }
}
