/*
 * Wraps a suspend function on CompositeService so callers can invoke it like a function.
 */
package app.bedrock

import app.services.CompositeService

class SourceCollectLambda(
    private val delegate: suspend (CompositeService) -> Any?
) {
    suspend operator fun invoke(value: CompositeService): Any? {
        return delegate(value)
    }
}
