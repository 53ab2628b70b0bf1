/*
 * Wraps a call to FlowStateHelper.saveState with the stored service and sink collector, returning
 * its result.
 */
package app.bedrock

import app.services.CompositeService
import app.state.FlowStateHelper

class SaveStateLambda(
    private val source: CompositeService,
    private val collector: SinkCollectLambda
) {
    suspend operator fun invoke() = FlowStateHelper.saveState(
        source = source,
        collector = collector
    )
}
