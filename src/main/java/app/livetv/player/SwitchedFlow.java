/*
 * Flow that collects a FlowSource through a FlowCollector wrapper chosen by kind: variant 4 for
 * kind 0, 5 for kind 1 and 14 for every other value. If the source suspends, COROUTINE_SUSPENDED
 * is passed through so the caller suspends too. Any other result is reported as Unit.
 */
package app.livetv.player;

import app.common.Unit;
import app.flow.FlowCollector;
import app.flow2.FlowSource;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class SwitchedFlow implements Flow {

    public final int kind;

    public final FlowSource source;

    public SwitchedFlow(FlowSource flowSource, int i) {
        this.kind = i;
        this.source = flowSource;
    }

    @Override
    public final Object collect(kotlinx.coroutines.flow.FlowCollector flowCollector, Continuation continuation) {
        switch (this.kind) {
            case 0:
                Object objCollect = this.source.collect(new FlowCollector(flowCollector, 4), continuation);
                // For example, a source that finishes at once with a non-Unit value still yields
                // Unit here.
                return objCollect == CoroutineSingletons.COROUTINE_SUSPENDED ? objCollect : Unit.INSTANCE;
            case 1:
                Object objCollect1 = this.source.collect(new FlowCollector(flowCollector, 5), continuation);
                return objCollect1 == CoroutineSingletons.COROUTINE_SUSPENDED ? objCollect1 : Unit.INSTANCE;
            default:
                Object objCollect2 = this.source.collect(new FlowCollector(flowCollector, 14), continuation);
                return objCollect2 == CoroutineSingletons.COROUTINE_SUSPENDED ? objCollect2 : Unit.INSTANCE;
        }
    }
}
