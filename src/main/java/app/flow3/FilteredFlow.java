/*
 * Flow that collects its source through a PreferenceFlowMapper bound to one preference key, with
 * the mapper mode chosen by index: 0 selects mode 1 and every other value mode 2. The suspended
 * marker passes through unchanged so the caller can suspend, and any other outcome is reported as
 * Unit.
 */
package app.flow3;

import app.common.Unit;
import app.coroutines.Continuation;
import app.flow.Flow2;
import app.flow.FlowCollector;
import app.internal.NamedKey;
import app.intrinsics.CoroutineSingletons;

public final class FilteredFlow implements Flow2 {

    public final int index;

    public final Flow2 source;

    public final NamedKey state;

    public FilteredFlow(Flow2 source, NamedKey state, int index) {
        this.index = index;
        this.source = source;
        this.state = state;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        switch (index) {
            case 0:
                PreferenceFlowMapper collectorWrapper = new PreferenceFlowMapper(collector, state, 1);
                Object result = source.collect(collectorWrapper, continuation);
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                // Any result other than COROUTINE_SUSPENDED is replaced by Unit, so no value from
                // the source reaches the caller.
                return result == coroutineSingletons ? result : Unit.INSTANCE;
            default:
                PreferenceFlowMapper collectorWrapper2 = new PreferenceFlowMapper(collector, state, 2);
                Object result2 = source.collect(collectorWrapper2, continuation);
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                return result2 == coroutineSingletons2 ? result2 : Unit.INSTANCE;
        }
    }
}
