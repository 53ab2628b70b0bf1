/*
 * Flow over the captured x0_2 that wraps each downstream collector in a MappingCollector before
 * collecting. The mode chooses the MappingCollector variant that is passed to its constructor.
 * Nothing is stored between calls, so every collect starts a separate collection of the same
 * upstream.
 */
package app.permissions;

import app.flow.MappingCollector;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

import yo.x0_2;

public final class MappingFlow implements Flow {
    public final int mode;
    /**
     * The upstream source, shared by every mode and every collect call.
     */
    public final x0_2 stateFlow;

    public MappingFlow(x0_2 stateFlow, int mode) {
        this.mode = mode;
        this.stateFlow = stateFlow;
    }

    // Each mode wraps the downstream collector with its own mapping before collecting.
    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        switch (this.mode) {
            case 0:
                {
                    // Mode 0 uses variant 8. Modes 1 to 3 use 9 to 11 in order, and any other mode
                    // uses 18.
                    MappingCollector mappingCollector = new MappingCollector(collector, 8);
                    this.stateFlow.collect(mappingCollector, continuation);
                    return CoroutineSingletons.COROUTINE_SUSPENDED;
                }
            case 1:
                {
                    MappingCollector mappingCollector = new MappingCollector(collector, 9);
                    this.stateFlow.collect(mappingCollector, continuation);
                    return CoroutineSingletons.COROUTINE_SUSPENDED;
                }
            case 2:
                {
                    MappingCollector mappingCollector = new MappingCollector(collector, 10);
                    this.stateFlow.collect(mappingCollector, continuation);
                    return CoroutineSingletons.COROUTINE_SUSPENDED;
                }
            case 3:
                {
                    MappingCollector mappingCollector = new MappingCollector(collector, 11);
                    this.stateFlow.collect(mappingCollector, continuation);
                    return CoroutineSingletons.COROUTINE_SUSPENDED;
                }
            default:
                {
                    MappingCollector mappingCollector = new MappingCollector(collector, 18);
                    this.stateFlow.collect(mappingCollector, continuation);
                    return CoroutineSingletons.COROUTINE_SUSPENDED;
                }
        }
    }
}
