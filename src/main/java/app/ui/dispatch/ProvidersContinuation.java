/*
 * Holds the state of a suspended authenticateMvpd call. label marks where to resume, result holds
 * the resumed value, and the remaining fields keep the callbacks and record across suspension.
 * Resumption re-enters authenticateMvpd with null arguments, so it must take its inputs from this
 * object.
 */
package app.ui.dispatch;

import app.tvprovider.TvProviderRecord;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

// Type: Continuation for SellaLixViewModel.authenticateMvpd state machine
public final class ProvidersContinuation extends ContinuationImpl {

    public final SellaLixViewModel owner;
    public int label;
    public Object result;
    
    public TvProviderRecord stateFlow;
    
    // Values kept across suspension points
    public Function1 onError;
    public Function1 onSuccess;
    public Function0 onFinally;
    public Function0 loader;
    
    public ProvidersContinuation(SellaLixViewModel owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit to mark re-entry; for example, label 1 becomes 0x80000001.
        this.label |= Integer.MIN_VALUE;
        // Re-enter the suspending function
        return SellaLixViewModel.authenticateMvpd(this.owner, null, null, null, null, null, this);
    }
}
