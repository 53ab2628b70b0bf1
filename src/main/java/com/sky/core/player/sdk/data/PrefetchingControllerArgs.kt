/*
 * Gathers the session item, prefetch and session options, session metadata, a coroutine scope and
 * an optional prefetch listener into one value. It is a plain class whose equals, hashCode and
 * toString are written out over all six properties, so two instances match only when each property
 * does.
 */
package com.sky.core.player.sdk.data

import com.sky.core.player.sdk.prefetch.PrefetchEventListener
import kotlinx.coroutines.CoroutineScope

internal class PrefetchingControllerArgs(
    val sessionItem: SessionItem,
    val prefetchingOptions: PrefetchingOptions,
    val sessionOptions: SessionOptions,
    val sessionMetadata: SessionMetadata,
    val asyncCoroutineScope: CoroutineScope,
    val prefetchEventListener: PrefetchEventListener? = null,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PrefetchingControllerArgs) return false
        if (sessionItem != other.sessionItem) return false
        if (prefetchingOptions != other.prefetchingOptions) return false
        if (sessionOptions != other.sessionOptions) return false
        if (sessionMetadata != other.sessionMetadata) return false
        // The scope is compared by its own equals, so two args objects differ whenever their
        // scopes differ.
        if (asyncCoroutineScope != other.asyncCoroutineScope) return false
        if (prefetchEventListener != other.prefetchEventListener) return false
        return true
    }

    override fun hashCode(): Int {
        var result = sessionItem.hashCode()
        result = 31 * result + prefetchingOptions.hashCode()
        result = 31 * result + sessionOptions.hashCode()
        result = 31 * result + sessionMetadata.hashCode()
        result = 31 * result + asyncCoroutineScope.hashCode()
        // A null listener hashes as 0, which matches equals treating two null listeners as equal.
        result = 31 * result + (prefetchEventListener?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PrefetchingControllerArgs(sessionItem=$sessionItem, prefetchingOptions=$prefetchingOptions, sessionOptions=$sessionOptions, sessionMetadata=$sessionMetadata, asyncCoroutineScope=$asyncCoroutineScope, prefetchEventListener=$prefetchEventListener)"
    }
}
