package com.comcast.helio.subscription

/** Keeps the subscriptions to each event type and hands every event to those of its type. */
interface EventSubscriptionManager {
    fun addEventSubscription(eventType: Class<out Event>, subscription: Function1<Event, Unit>)
    fun removeEventSubscription(eventType: Class<out Event>, subscription: Function1<Event, Unit>)
    fun handleEvent(event: Event)
    fun release()
}
