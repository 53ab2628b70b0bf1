package app.bedrock;

import logging.DebugLog;

import functions.Function2;

import app.services.CompositeService;

import app.coroutines2.ContinuationImpl;

public final class BedrockRequestSender {
    public CompositeService client;

    /**
     * Throws IllegalStateException until client is set. Otherwise block is wrapped twice and the
     * result, possibly a suspension marker, is returned to the caller.
     */
    public final Object sendRequest(Function2 block, ContinuationImpl continuation) {
        CompositeService fsClient = this.client;
        if (fsClient == null) {
            throw new IllegalStateException("BedrockClient not initialized".toString());
        } else {
            SourceCollectLambda errorHandler = new SourceCollectLambda(block, (ContinuationImpl) null);
            LoadStateLambda errormapper = new LoadStateLambda(fsClient, errorHandler, (ContinuationImpl) null);
            Object result = DebugLog.execute(errormapper, continuation);
            return result;
        }
    }
}
