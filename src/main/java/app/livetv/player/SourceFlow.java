/*
 * Flow that collects a StateFlow through a wrapper collector picked by kind and hands each item to
 * the downstream collector. Kinds 0 to 3 use FlowCollector variants 6, 7, 28 and 29. Kinds 4 and 5
 * use MappingCollector variants 1 and 2. Every other value uses MappingCollector variant 6. The
 * return value of the inner collect is dropped.
 */
package app.livetv.player;

import app.flow.FlowCollector;
import app.resolve.MappingCollector;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.StateFlow;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class SourceFlow implements Flow {

    /**
     * Any value above 5, and any negative value, takes the default branch.
     */
    public final int kind;

    public final StateFlow source;

    public SourceFlow(StateFlow readOnlyStateFlow, int i) {
        this.kind = i;
        this.source = readOnlyStateFlow;
    }

    @Override
    public final Object collect(kotlinx.coroutines.flow.FlowCollector flowCollector, Continuation continuation) {
        switch (this.kind) {
            case 0:
                // The downstream collector is wrapped once per collect call, so each collector
                // gets its own wrapper.
                this.source.collect(new FlowCollector(flowCollector, 6), continuation);
                break;
            case 1:
                this.source.collect(new FlowCollector(flowCollector, 7), continuation);
                break;
            case 2:
                this.source.collect(new FlowCollector(flowCollector, 28), continuation);
                break;
            case 3:
                this.source.collect(new FlowCollector(flowCollector, 29), continuation);
                break;
            case 4:
                this.source.collect(new MappingCollector(flowCollector, 1), continuation);
                break;
            case 5:
                this.source.collect(new MappingCollector(flowCollector, 2), continuation);
                break;
            default:
                this.source.collect(new MappingCollector(flowCollector, 6), continuation);
                break;
        }
        // A state flow never completes, so collection always stays suspended.
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }
}
