package com.sky.core.player.sdk.di

import com.sky.core.player.sdk.data.SessionItem
import org.kodein.di.bindings.Scope
import org.kodein.di.bindings.ScopeRegistry
import org.kodein.di.bindings.SingleItemScopeRegistry
import java.util.WeakHashMap

/**
 * [Scope] keyed by [SessionItem], used to distinguish whether an object resides
 * at application level or at session item level.
 */
object SessionItemScope : Scope<SessionItem> {

    /**
     * Weak keys let an entry drop once its SessionItem is no longer referenced elsewhere.
     */
    private val scopeMap: WeakHashMap<SessionItem, ScopeRegistry> = WeakHashMap()

    /**
     * Get/create a registry for the given [context].
     * Creating a registry for a new context drops all registries of previous contexts.
     */
    override fun getRegistry(context: SessionItem): ScopeRegistry {
        // The block runs only for an unseen item, so at most one registry is ever held; returning
        // to an earlier item yields a new, empty registry.
        return scopeMap.getOrPut(context) {
            release()
            SingleItemScopeRegistry()
        }
    }

    /**
     * Release all registries.
     */
    internal fun release() {
        scopeMap.clear()
    }
}
