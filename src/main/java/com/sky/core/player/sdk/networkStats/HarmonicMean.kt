/*
 * Keeps a sliding window of at most maxSize positive samples with a running sum of their
 * reciprocals, so the harmonic mean comes out without rescanning the list. A result appears only
 * once minSize samples are held.
 */
package com.sky.core.player.sdk.networkStats

private typealias SampleValue_BitrateMillis = Long
private typealias Harmonic_MeanMillis = Double

internal class HarmonicMean(private val minSize: Int, private val maxSize: Int) {

    private var sum: Harmonic_MeanMillis = 0.0

    private val values = ArrayList<SampleValue_BitrateMillis>()

    fun add(value: SampleValue_BitrateMillis) {
        // Zero and negative samples are dropped, which also keeps 1 / value finite.
        if (value <= 0) {
            return
        }
        // At capacity, the oldest sample and its reciprocal leave before the new one enters.
        if (values.size == maxSize) {
            values.removeFirst().let { sum -= 1.0 / it }
        }
        values.add(value)
        sum += 1.0 / value.toDouble()
    }

    fun calculate(): SampleValue_BitrateMillis? {
        // For samples 100 and 300, this gives 2 / (0.01 + 0.00333) = 150.
        if (values.size < minSize) {
            return null
        }

        // Harmonic mean: sample count divided by the sum of reciprocals
        return (values.size / sum).toLong()
    }

    fun reset() {
        values.clear()
        sum = 0.0
    }
}
