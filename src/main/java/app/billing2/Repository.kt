package app.billing2

import app.bedrock.BedrockRequestSender
import app.flowkit.FlowWrapper
import app.flow2.FlowSource

class Repository(
    val clientProvider: BedrockRequestSender
) {

    val stateFlow: FlowWrapper

    val cache: FlowSource

    /**
     * SessionStateFlow reads only clientProvider, which is already set before this init block
     * runs.
     */
    init {
        // Both fields are built on the same upstream session-state source
        val source = FlowWrapper(
            SessionStateFlow(
                repository = this
            )
        )
        stateFlow = FlowWrapper(source, 3)
        cache = FlowSource(source, this, 6)
    }
}
