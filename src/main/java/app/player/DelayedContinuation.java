/*
 * Keeps resume state for PlayerAnalyticsManager.waitForDelay. invokeSuspend records the resumed
 * result, sets label's top bit, and calls waitForDelay again with delay 0L and itself.
 */
package app.player;

public final class DelayedContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public final PlayerAnalyticsManager this$0;
    public int label;

    public DelayedContinuation(PlayerAnalyticsManager playerAnalyticsManager, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = playerAnalyticsManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the top bit changes, so label 1 becomes 0x80000001 and the low bits are kept.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.waitForDelay(0L, this);
    }
}
