/*
 * Resume state for buildAnalyticsParams: invokeSuspend stores the resumed value in result, sets
 * the sign bit of resultFlags, then re-enters that method with null for all nine value arguments
 * and itself as the continuation. The public fields are assigned by no code in this class.
 */
package ads.params;

import app.coroutines2.ContinuationImpl;

import android.content.Context;

public final class LoadContinuation extends ContinuationImpl {
    public Context context;
    public String language;
    public String subtitle;
    public Object result;
    public String author;
    public String description;
    public String category;
    public int resultFlags;
    public String title;
    public String url;
    public final AdParamsProvider owner;
    public String token;
    public AdType request;

    public LoadContinuation(AdParamsProvider factory, ContinuationImpl continuation) {
        super(continuation);
        this.owner = factory;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        this.result = o;
        this.resultFlags |= Integer.MIN_VALUE;
        return owner.buildAnalyticsParams(null, null, null, null, null, null, null, null, null, this);
    }
}
