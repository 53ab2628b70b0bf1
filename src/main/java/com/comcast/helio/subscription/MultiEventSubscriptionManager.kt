/*
 * Fans subscription changes and events out to every child manager, in the order the children were
 * added. A subscription added before a child joins is not copied onto that child. After release
 * the list is empty, so later events go nowhere until children are added again.
 */
package com.comcast.helio.subscription

/**
 * This class is a [EventSubscriptionManager] that delegates event handling to multiple [EventSubscriptionManager]s
 *
 */
class MultiEventSubscriptionManager : EventSubscriptionManager {
    private val eventSubscriptionManagers = mutableListOf<EventSubscriptionManager>()

    /**
     * Duplicates are allowed, so a child added twice gets every call twice.
     */
    internal fun addEventSubscriptionManager(eventSubscriptionManager: EventSubscriptionManager) {
        eventSubscriptionManagers.add(element = eventSubscriptionManager)
    }

    /**
     * Removes only the first matching entry; a child that is not in the list is ignored.
     */
    internal fun removeEventSubscriptionManager(eventSubscriptionManager: EventSubscriptionManager) {
        eventSubscriptionManagers.remove(element = eventSubscriptionManager)
    }

    override fun addEventSubscription(eventType: Class<out Event>, subscription: Function1<Event, Unit>) {
        eventSubscriptionManagers.forEach { it.addEventSubscription(eventType = eventType, subscription = subscription) }
    }

    override fun removeEventSubscription(eventType: Class<out Event>, subscription: Function1<Event, Unit>) {
        eventSubscriptionManagers.forEach { it.removeEventSubscription(eventType = eventType, subscription = subscription) }
    }

    override fun handleEvent(event: Event) {
        eventSubscriptionManagers.forEach { it.handleEvent(event = event) }
    }

    override fun release() {
        eventSubscriptionManagers.forEach { it.release() }
        eventSubscriptionManagers.clear()
    }
}
