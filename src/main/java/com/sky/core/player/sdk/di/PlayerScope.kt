package com.sky.core.player.sdk.di

import java.util.WeakHashMap
import org.kodein.di.bindings.Scope
import org.kodein.di.bindings.ScopeRegistry
import org.kodein.di.bindings.SingleItemScopeRegistry

/**
 * Scope definition responsible for keeping track of dependencies specific to one playerEngine instance.
 */
internal object PlayerScope : Scope<PlayerScopeContext> {

    /**
     * Weak keys let an entry be collected once its context is no longer referenced elsewhere.
     */
    private val map = WeakHashMap<PlayerScopeContext, ScopeRegistry>()

    override fun getRegistry(context: PlayerScopeContext): ScopeRegistry {
        var result = map[context]
        // A context that was seen before but has since been cleared gets a new, empty registry, so
        // its scoped instances are rebuilt.
        if (result == null) {
            result = SingleItemScopeRegistry()
            // Only the most recent context keeps a registry
            release()
            map[context] = result
        }
        return result
    }

    internal fun release() {
        map.clear()
    }
}
