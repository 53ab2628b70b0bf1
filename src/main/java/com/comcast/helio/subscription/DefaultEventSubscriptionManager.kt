package com.comcast.helio.subscription

import android.os.Handler
import android.os.Looper

/**
 * Hands each event to the subscriptions of its exact class, on the given looper's thread (events
 * raised on another thread, such as the playback thread, are posted there). After release no
 * event is delivered.
 */
class DefaultEventSubscriptionManager(looper: Looper = Looper.getMainLooper()) : EventSubscriptionManager {
    private val handler = Handler(looper)
    private val subscriptions = mutableMapOf<Class<out Event>, MutableList<(Event) -> Unit>>()
    @Volatile
    private var released = false

    override fun addEventSubscription(eventType: Class<out Event>, subscription: Function1<Event, Unit>) {
        synchronized(subscriptions) { subscriptions.getOrPut(eventType) { mutableListOf() }.add(subscription) }
    }

    override fun removeEventSubscription(eventType: Class<out Event>, subscription: Function1<Event, Unit>) {
        synchronized(subscriptions) { subscriptions[eventType]?.remove(subscription) }
    }

    override fun handleEvent(event: Event) {
        if (released) return
        if (Looper.myLooper() == handler.looper) dispatch(event) else handler.post { dispatch(event) }
    }

    private fun dispatch(event: Event) {
        if (released) return
        val matching = synchronized(subscriptions) { subscriptions[event.javaClass]?.toList().orEmpty() }
        matching.forEach { it(event) }
    }

    override fun release() {
        released = true
        synchronized(subscriptions) { subscriptions.clear() }
        handler.removeCallbacksAndMessages(null)
    }
}
