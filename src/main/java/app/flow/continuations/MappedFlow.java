/*
 * Wraps an upstream FlowSource as a Flow that routes every collection through an intermediate
 * collector chosen by kind. Kinds 0 and 1 wrap the downstream collector in a ForwardingCollector
 * with codes 2 and 15. Every other kind wraps it in a ProductLinesCollector with code 5. The
 * upstream then collects into that wrapper.
 */
package app.flow.continuations;

import app.flow.ForwardingCollector;
import app.flow2.FlowSource;
import app.productlines.ProductLinesCollector;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class MappedFlow implements Flow {
    public final int kind;
    public final FlowSource upstream;

    public MappedFlow(FlowSource flowSource, int kind) {
        this.kind = kind;
        this.upstream = flowSource;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        switch (this.kind) {
            case 0: {
                ForwardingCollector collector = new ForwardingCollector(flowCollector, 2);
                Object collect = this.upstream.collect(collector, continuation);
                // A suspension marker is passed straight up so the caller suspends too; any other
                // upstream result is replaced by Unit.
                return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
            }
            case 1: {
                ForwardingCollector collector = new ForwardingCollector(flowCollector, 15);
                Object collect = this.upstream.collect(collector, continuation);
                return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
            }
            default: {
                ProductLinesCollector productLinesCollector = new ProductLinesCollector(flowCollector, 5);
                Object collect = this.upstream.collect(productLinesCollector, continuation);
                return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
            }
        }
    }
}
