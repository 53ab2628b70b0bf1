/*
 * Holds the paused state of a repository fetch. On resume it stores the incoming value, marks its
 * step label and calls fetchCollection again with itself, so the repository continues from the
 * step it recorded.
 */
package app.content;

import app.coroutines2.ContinuationImpl;

public final class LoadContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final ApolloContentRepository repository;

    public LoadContinuation(ApolloContentRepository apolloContentRepository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = apolloContentRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // sign bit marks the call as resumed through this continuation
        this.label |= Integer.MIN_VALUE;
        return this.repository.fetchCollection(null, null, this);
    }
}
