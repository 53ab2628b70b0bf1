package random

import concurrent.IndexedThreadLocal
import java.util.Random

class PerThreadRandom : PlatformRandom() {
    /**
     * Each read of random fetches the calling thread's generator from this holder.
     */
    val randomHolder = IndexedThreadLocal(4)

    /**
     * Returns the generator held by [randomHolder] for the calling thread.
     */
    override val random: Random get() = randomHolder.get() as Random
}
