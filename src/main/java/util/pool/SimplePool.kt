/*
 * Keeps up to maxPoolSize released objects in an array used as a stack, so acquire hands back the
 * most recently released object, or null when the pool is empty.
 */
package util.pool

open class SimplePool<T : Any>(maxPoolSize: Int) {

    init {
        require(maxPoolSize > 0) { "The max pool size must be > 0" }
    }

    val elements = arrayOfNulls<Any>(maxPoolSize)
    var size = 0

    constructor() : this(256)

    @Suppress("UNCHECKED_CAST")
    open fun acquire(): T? {
        if (size > 0) {
            val idx = size - 1
            val instance = elements[idx] as T
            // Clearing the slot drops the pool's reference to the handed-out object.
            elements[idx] = null
            size--
            return instance
        }
        return null
    }

    open fun release(instance: T) {
        val count = size
        // When the pool is full the instance is silently not kept; unlike tryRelease, there is no
        // duplicate check.
        if (count < elements.size) {
            elements[count] = instance
            size = count + 1
        }
    }

    open fun tryRelease(instance: T): Boolean {
        // Identity scan over the filled slots; returns false when the pool is full.
        for (i in 0 until size) {
            if (elements[i] === instance) {
                throw IllegalStateException("Already in the pool!")
            }
        }
        val count = size
        if (count < elements.size) {
            elements[count] = instance
            size = count + 1
            return true
        }
        return false
    }
}
