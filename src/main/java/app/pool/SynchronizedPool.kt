/*
 * Wraps SimplePool so that acquire and tryRelease each run while holding one shared lock, which
 * serializes them across threads.
 */
package app.pool

import util.pool.SimplePool

class SynchronizedPool(maxPoolSize: Int) : SimplePool<Any>(maxPoolSize) {
    @JvmField
    val lock = Any()

    override fun acquire(): Any? {
        synchronized(lock) {
            return super.acquire()
        }
    }

    override fun tryRelease(instance: Any): Boolean {
        synchronized(lock) {
            return super.tryRelease(instance)
        }
    }
}
