/*
 * Callback that sends one tab-view analytics event through IterateEvents, passing the captured
 * fragment manager and coroutine scope, and kind chooses the event name.
 */
package app.ui.feed;

import androidx.fragment.app.FragmentManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;
import app.data.IterateEvents;

public final class TabTrackingAction implements Function0<Unit> {
    public final int kind;
    public final FragmentManager fragment;
    public final CoroutineScope scope;

    public TabTrackingAction(FragmentManager fragment, CoroutineScope scope, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.scope = scope;
    }

    @Override
    public final Unit invoke() {
        // The mapping is 0 to watch, 1 to settings, 2 to shorts and 3 to cover. Every other kind,
        // including negatives and values above 3, sends tab-view:listen, so kind 4 sends
        // tab-view:listen.
        switch (this.kind) {
            case 0:
                // The last argument is null in every branch, and the method returns Unit once
                // sendEvent returns.
                IterateEvents.INSTANCE.sendEvent(this.fragment, "tab-view:watch", this.scope, null);
                return Unit.INSTANCE;
            case 1:
                IterateEvents.INSTANCE.sendEvent(this.fragment, "tab-view:settings", this.scope, null);
                return Unit.INSTANCE;
            case 2:
                IterateEvents.INSTANCE.sendEvent(this.fragment, "tab-view:shorts", this.scope, null);
                return Unit.INSTANCE;
            case 3:
                IterateEvents.INSTANCE.sendEvent(this.fragment, "tab-view:cover", this.scope, null);
                return Unit.INSTANCE;
            default:
                IterateEvents.INSTANCE.sendEvent(this.fragment, "tab-view:listen", this.scope, null);
                return Unit.INSTANCE;
        }
    }
}
