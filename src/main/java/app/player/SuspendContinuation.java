/*
 * Keeps resume state for PlayerAnalyticsManager.awaitSignInToken. invokeSuspend records the
 * resumed result, sets label's top bit, and calls awaitSignInToken again with itself as the only
 * argument.
 */
package app.player;

public final class SuspendContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public final PlayerAnalyticsManager this$0;
    public int label;

    public SuspendContinuation(PlayerAnalyticsManager playerAnalyticsManager, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = playerAnalyticsManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.awaitSignInToken(this);
    }
}
