package app.ui.lambda

/**
 * A reference to [Sequence.iterator].
 * */
val ITERATOR_REFERENCE: (Sequence<*>) -> Iterator<*> = Sequence<*>::iterator
