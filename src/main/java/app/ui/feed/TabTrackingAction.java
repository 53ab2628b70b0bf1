package app.ui.feed;

import androidx.fragment.app.i0_2;

import app.common.Unit;
import kotlin.jvm.functions.Function0;
import app.concurrent.LaunchScope;
import app.data.TabViewTracker;

public final class TabTrackingAction implements Function0 {
    public final int kind;
    public final i0_2 $fragment;
    public final LaunchScope $scope;

    public TabTrackingAction(i0_2 fragment, LaunchScope scope, int i) {
        this.kind = i;
        this.$fragment = fragment;
        this.$scope = scope;
    }

    @Override
    public final Object invoke() {
        // Each kind picks one tab tag: 0 watch, 1 settings, 2 shorts, 3 cover. Any other value,
        // negatives included, logs "tab-view:listen". The null last argument is passed the same
        // way for every tab.
        switch (this.kind) {
            case 0:
                TabViewTracker.trackTabView(this.$fragment, "tab-view:watch", this.$scope, null);
                return Unit.INSTANCE;
            case 1:
                TabViewTracker.trackTabView(this.$fragment, "tab-view:settings", this.$scope, null);
                return Unit.INSTANCE;
            case 2:
                TabViewTracker.trackTabView(this.$fragment, "tab-view:shorts", this.$scope, null);
                return Unit.INSTANCE;
            case 3:
                TabViewTracker.trackTabView(this.$fragment, "tab-view:cover", this.$scope, null);
                return Unit.INSTANCE;
            default:
                TabViewTracker.trackTabView(this.$fragment, "tab-view:listen", this.$scope, null);
                return Unit.INSTANCE;
        }
    }
}
