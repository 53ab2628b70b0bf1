package com.comcast.helio.ads

/** Keeps the handlers of each signal type and hands every signal to those of its type. */
class SignalSubscriptionManager {
    private val handlers = mutableMapOf<Class<*>, MutableList<(Any?) -> Unit>>()

    @Suppress("UNCHECKED_CAST")
    fun <T> addSignalHandlerFunction(signalType: Class<T>, handler: (T?) -> Unit) {
        synchronized(handlers) {
            handlers.getOrPut(signalType) { mutableListOf() }.add(handler as (Any?) -> Unit)
        }
    }

    fun handleSignal(signal: Any) {
        val matching = synchronized(handlers) { handlers[signal.javaClass]?.toList().orEmpty() }
        matching.forEach { it(signal) }
    }
}
