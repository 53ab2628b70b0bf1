/*
 * Stores the state of a suspended AmaUiState.loadResult call between suspensions. When resumed, it
 * saves the delivered result and calls loadResult again with this frame in place of its other
 * arguments.
 */
package app.cache;

import Hm.n;
import Mm.a_2;
import Nm.c_2;

import java.util.UUID;

public final class ResultContinuation extends c_2 {
    public AmaUiState owner;
    public String tag;
    public UUID id;
    public Object result;
    public int label;
    public final AmaUiState outer;

    public ResultContinuation(AmaUiState amaUiState, c_2 continuationImpl) {
        super(continuationImpl);
        this.outer = amaUiState;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label so that loadResult, which reads this frame, sees a resumed
        // call rather than a new one.
        this.label |= Integer.MIN_VALUE;
        Object outcome = AmaUiState.loadResult(this.outer, null, null, this);
        // A suspended outcome is passed up unchanged; any other outcome is wrapped in a new n.
        return outcome == a_2.COROUTINE_SUSPENDED ? outcome : new n(outcome);
    }
}
