package app.ui.lambda

import androidx.core.view.H

/**
 * A sequence that transforms the values of [source] with [transformer].
 * */
class TransformingIterable<T, R>(
    val source: Sequence<T>,
    val transformer: (T) -> R
) : Sequence<R> {

    /**
     * Each call builds a new iterator from this sequence.
     */
    override fun iterator(): Iterator<R> = H(this)
}
