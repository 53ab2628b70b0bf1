package app.state

import app.bedrock.SinkCollectLambda
import app.bedrock.SourceCollectLambda
import app.services.CompositeService

/**
 * Runs a request of the account client against its services; failures reach the caller, which
 * maps them (AuthRepository's mapError, the repositories' toAppException).
 */
object FlowStateHelper {
    suspend fun loadState(source: CompositeService, collector: SourceCollectLambda): Any? = collector(source)

    suspend fun saveState(source: CompositeService, collector: SinkCollectLambda): Any? = collector(source)
}
