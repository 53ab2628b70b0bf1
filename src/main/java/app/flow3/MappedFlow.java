/*
 * Flow that collects an OnboardingCardUpdate source through a PreferenceFlowMapper bound to one
 * preference key, with the mapper mode picked by index: 0 selects mode 0 and every other value
 * mode 3. The suspended marker is passed back as is so the caller can suspend; otherwise the
 * result is Unit.
 */
package app.flow3;

import app.common.Unit;
import app.coroutines.Continuation;
import app.flow.Flow2;
import app.flow.FlowCollector;
import app.flow.OnboardingCardUpdate;
import app.internal.NamedKey;
import app.intrinsics.CoroutineSingletons;

public final class MappedFlow implements Flow2 {

    public final int index;

    public final NamedKey state;

    public final OnboardingCardUpdate source;

    public MappedFlow(OnboardingCardUpdate source, NamedKey state, int index) {
        this.index = index;
        this.source = source;
        this.state = state;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        switch (index) {
            case 0:
                PreferenceFlowMapper collectorWrapper = new PreferenceFlowMapper(collector, state, 0);
                Object result = source.collect(collectorWrapper, continuation);
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                // Any result other than COROUTINE_SUSPENDED becomes Unit, so no value from the
                // source is returned.
                return result == coroutineSingletons ? result : Unit.INSTANCE;
            default:
                PreferenceFlowMapper collectorWrapper2 = new PreferenceFlowMapper(collector, state, 3);
                Object result2 = source.collect(collectorWrapper2, continuation);
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                return result2 == coroutineSingletons2 ? result2 : Unit.INSTANCE;
        }
    }
}
