/*
 * Wraps a call to FlowStateHelper.loadState with the stored service and source collector,
 * returning its result.
 */
package app.bedrock

import app.services.CompositeService
import app.state.FlowStateHelper

class LoadStateLambda(
    private val source: CompositeService,
    private val collector: SourceCollectLambda
) {
    suspend operator fun invoke() = FlowStateHelper.loadState(
        source = source,
        collector = collector
    )
}
