/*
 * Mode 1 makes the list observable: add and removeAt post a ViewEvent to the handler of every
 * subscription in the owner's ListenerHolder, and remove by value goes through removeAt so it
 * notifies too. The lookups contains, indexOf and lastIndexOf answer for non-View arguments
 * without scanning. Mode 0 only changes iteration. The mode is fixed when the list is built, and
 * each override checks it first.
 */
package app.views

import android.os.Handler
import android.view.View
import java.util.concurrent.CopyOnWriteArrayList
import observers.ListenerHolder
import overlays.Subscription
import overlays.ViewEvent
import pip.ModuleInfo

/**
 * A list that works in one of two modes. In mode 1 it holds views and posts an add/remove
 * notification to every registered listener when a view is added or removed.
 * In mode 0 it is iterated through [ScopeUpdater].
 */
@Suppress("UNCHECKED_CAST")
class ViewList<T> : ArrayList<T> {
    /**
     * 0 when built from a HashSet and 1 when built from a ListenerHolder; it is a val, so it never
     * changes after construction.
     */
    val mode: Int
    /**
     * Holds the HashSet or ListenerHolder passed in; mode 1 casts it back to ListenerHolder on
     * every add and removal to reach the current subscriptions.
     */
    val owner: Any?

    constructor(owner: HashSet<T>?) : super() {
        mode = 0
        this.owner = owner
    }

    /**
     * Returns null for an empty list; otherwise the final element is cast to ListEntry, so the
     * list must hold ListEntry values when this is called.
     */
    fun last(): ListEntry? {
        val size = size
        if (size <= 0) return null
        return this.get(size - 1) as ListEntry
    }

    constructor(listeners: ListenerHolder) : super() {
        mode = 1
        owner = listeners
    }

    override fun add(element: T): Boolean {
        return when (mode) {
            1 -> {
                // In mode 1 elements must be Views; any other element fails this cast before
                // anything is posted or stored.
                val v: View = element as View
                val listeners: CopyOnWriteArrayList<Subscription> =
                    (owner as ListenerHolder).listeners as CopyOnWriteArrayList<Subscription>
                for (l in listeners) {
                    val view: ModuleInfo = l.module
                    val activity: Handler = view.handler as Handler
                    // true marks an addition. post only queues the event, so each listener runs
                    // later on its own handler's thread rather than inside this call.
                    activity.post(ViewEvent(true, view, v))
                }
                // The view is stored only after every listener has been queued; with no
                // subscriptions it is simply appended.
                super.add(element)
            }
            else -> super.add(element)
        }
    }

    override fun removeAt(index: Int): T {
        return when (mode) {
            1 -> {
                // Removal happens before notifying, so an out-of-range index throws without
                // posting anything.
                val removed = super.removeAt(index)
                val v: View = removed as View
                val listeners: CopyOnWriteArrayList<Subscription> =
                    (owner as ListenerHolder).listeners as CopyOnWriteArrayList<Subscription>
                for (l in listeners) {
                    val view: ModuleInfo = l.module
                    val activity: Handler = view.handler as Handler
                    // false marks a removal; the event carries the view just taken out.
                    activity.post(ViewEvent(false, view, v))
                }
                removed
            }
            else -> super.removeAt(index)
        }
    }

    override fun remove(element: T): Boolean {
        return when (mode) {
            1 -> {
                // Non-View arguments return false without scanning; a found View is removed through
                // removeAt, which posts the removal event.
                if (element !is View) false
                else {
                    val index = super.indexOf(element)
                    if (index < 0) false
                    else {
                        removeAt(index)
                        true
                    }
                }
            }
            else -> super.remove(element)
        }
    }

    override operator fun iterator(): MutableIterator<T> {
        return when (mode) {
            // Mode 0 hands iteration to ScopeUpdater, so for-loops over this list do not use
            // ArrayList's own iterator.
            0 -> ScopeUpdater(this) as MutableIterator<T>
            else -> super.iterator()
        }
    }

    override fun contains(element: T): Boolean {
        return when (mode) {
            1 -> {
                // A non-View argument is reported absent without a scan, and indexOf and
                // lastIndexOf below return -1 for it in the same way.
                if (element !is View) false
                else super.contains(element)
            }
            else -> super.contains(element)
        }
    }

    override fun indexOf(element: T): Int {
        return when (mode) {
            1 -> {
                if (element !is View) -1
                else super.indexOf(element)
            }
            else -> super.indexOf(element)
        }
    }

    override fun lastIndexOf(element: T): Int {
        return when (mode) {
            1 -> {
                if (element !is View) -1
                else super.lastIndexOf(element)
            }
            else -> super.lastIndexOf(element)
        }
    }
}
