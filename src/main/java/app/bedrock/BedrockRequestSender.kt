package app.bedrock

import app.services.CompositeService

class BedrockRequestSender {
    @JvmField
    var client: CompositeService? = null

    /**
     * Throws IllegalStateException until client is set. Otherwise block is wrapped twice and its
     * result is returned to the caller.
     */
    suspend fun sendRequest(block: suspend (CompositeService) -> Any?): Any? {
        val fsClient = client ?: throw IllegalStateException("BedrockClient not initialized")
        val errorHandler = SourceCollectLambda(block)
        val errormapper = LoadStateLambda(fsClient, errorHandler)
        return errormapper()
    }
}
