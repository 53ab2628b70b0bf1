/*
 * Tracks signals as (position, text) pairs in two lists. The seen list keeps every accepted signal
 * for range queries, and the unprocessed queue holds those not yet handed out. extractNewSignals
 * feeds both lists, getAllSignals reads the seen list, and getNewSignals drains matching entries
 * from the queue. When both locks are held, the seen list is always locked before the queue.
 */
package com.sky.core.player.sdk.playerEngine.playerBase.scte35

class ScteSignalManager {
    val previouslySeenSignals = mutableListOf<Pair<Long, String>>()
    private val unprocessedSignals = mutableListOf<Pair<Long, String>>()

    fun clearSignals() {
        synchronized(previouslySeenSignals) {
            synchronized(unprocessedSignals) {
                unprocessedSignals.clear()
            }
            previouslySeenSignals.clear()
        }
    }

    fun extractNewSignals(signals: List<Pair<Long, String>>): List<Pair<Long, String>> {
        val signalsParsed = mutableListOf<Pair<Long, String>>()
        synchronized(previouslySeenSignals) {
            signals.forEach {
                // Signals at position 0 or below are dropped, and so are pairs already in the seen
                // list. A duplicate within one batch is kept twice, since only the seen list is
                // checked.
                if (it.first.toLong() > 0 && !previouslySeenSignals.contains(it)) {
                    signalsParsed.add(it)
                }
            }
            synchronized(unprocessedSignals) {
                unprocessedSignals.addAll(signalsParsed)
            }
            previouslySeenSignals.addAll(signalsParsed)
        }
        return signalsParsed
    }

    fun getAllSignals(range: Pair<Number, Number>): List<Pair<Long, String>> {
        val extractedSignals = mutableListOf<Pair<Long, String>>()
        synchronized(previouslySeenSignals) {
            previouslySeenSignals.forEach {
                // Both bounds are inclusive, so the range (1000, 2000) takes a signal at 2000 but
                // not one at 2001.
                if (it.first.toLong() in range.first.toLong()..range.second.toLong()) {
                    extractedSignals.add(it)
                }
            }
        }
        return extractedSignals
    }

    fun getNewSignals(range: Pair<Number, Number>): List<Pair<Long, String>> {
        val extractedSignals = mutableListOf<Pair<Long, String>>()
        synchronized(unprocessedSignals) {
            val iterator = unprocessedSignals.iterator()
            while (iterator.hasNext()) {
                val signal = iterator.next()
                if (signal.first.toLong() in range.first.toLong()..range.second.toLong()) {
                    extractedSignals.add(signal)
                    // Removing through the iterator means getNewSignals returns each queued signal
                    // at most once until clearSignals runs.
                    iterator.remove()
                }
            }
        }
        return extractedSignals
    }
}
