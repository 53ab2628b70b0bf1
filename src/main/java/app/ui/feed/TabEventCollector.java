/*
 * Flow collector that, for each Unit it receives, launches a coroutine in the captured scope to
 * scroll the captured list state. kind picks which of three scroll action classes is launched, and
 * any kind other than 0 or 1 uses the one from app.home.
 */
package app.ui.feed;

import androidx.compose.foundation.lazy.LazyListState;

import app.common.Unit;
import app.concurrent.CoroutineScopes;
import app.concurrent.LaunchScope;
import kotlin.coroutines.Continuation;
import app.flow.FlowCollector;
import app.home.ScrollToTopEffect;

public final class TabEventCollector implements FlowCollector {
    public final int kind;
    public final LaunchScope $scope;
    public final LazyListState $listState;

    public TabEventCollector(LaunchScope scope, LazyListState lazyListState, int i) {
        this.kind = i;
        this.$scope = scope;
        this.$listState = lazyListState;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        switch (this.kind) {
            case 0:
                ((Unit) obj).getClass();
                // emit returns as soon as the job is launched, without waiting for the scroll.
                // getClass() throws on a null element, and mask 3 leaves the two null launch
                // arguments at their defaults.
                CoroutineScopes.launch$default(this.$scope, null, null, new ScrollToTopAction(this.$listState, null), 3);
                return Unit.INSTANCE;
            case 1:
                ((Unit) obj).getClass();
                CoroutineScopes.launch$default(this.$scope, null, null, new app.compose.lambda.ScrollToTopEffect(this.$listState, null), 3);
                return Unit.INSTANCE;
            default:
                ((Unit) obj).getClass();
                CoroutineScopes.launch$default(this.$scope, null, null, new ScrollToTopEffect(this.$listState, null), 3);
                return Unit.INSTANCE;
        }
    }
}
