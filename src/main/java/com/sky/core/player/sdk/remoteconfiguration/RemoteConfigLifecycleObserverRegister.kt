package com.sky.core.player.sdk.remoteconfiguration

import androidx.lifecycle.LifecycleEventObserver
import java.util.Collections

/**
 * Keeps track of the lifecycle observers added for remote config, so they can be popped again later.
 */
object RemoteConfigLifecycleObserverRegister {
    /**
     * Each call is synchronized on its own.
     */
    private val register = Collections.synchronizedList(mutableListOf<LifecycleEventObserver>())
    fun add(observer: LifecycleEventObserver) {
        register.add(observer)
    }
    fun isNotEmpty() = register.isNotEmpty()
    /**
     * Last in, first out; returns null once the register is empty.
     */
    fun pop(): LifecycleEventObserver? = synchronized(register) { register.removeLastOrNull() }
}
