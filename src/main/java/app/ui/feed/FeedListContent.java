/*
 * Restart callback that Compose invokes with a Composer to recompose watchScreenContent, using the
 * twelve values captured when the scope was first recorded. The constructor stores the arguments,
 * and invoke reads them back into locals. It forwards them in the same order, followed by the
 * composer and two change-flag ints.
 */
package app.ui.feed;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.common.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import app.onboarding.NavigationEventHandler;
import app.ui.watch.ContentState;

public final class FeedListContent implements Function2 {
    public final boolean $isEnabled;
    public final ContentState $contentState;
    public final boolean $isLoading;
    public final String $title;
    public final boolean $isExpanded;
    public final boolean $isSelected;
    public final float $scrollFraction;
    public final LazyListState $listState;
    public final NavigationEventHandler $onItemClick;
    public final Function0 $onRefresh;
    public final Function0 $onRetry;
    public final Function0 $onDismiss;
    /**
     * The low bit of this int is the force bit that invoke sets before the rerun.
     */
    public final int $$changed;
    /**
     * Holds the flags for the parameters that do not fit in $$changed, because twelve parameters
     * need more slots than a single int provides.
     */
    public final int $$changed1;

    public FeedListContent(boolean z, ContentState contentState, boolean z2, String str, boolean z3, boolean z4, float f, LazyListState lazyListState, NavigationEventHandler navigationEventHandler, Function0 nodeFactory, Function0 nodeFactory2, Function0 nodeFactory3, int i, int i2) {
        this.$isEnabled = z;
        this.$contentState = contentState;
        this.$isLoading = z2;
        this.$title = str;
        this.$isExpanded = z3;
        this.$isSelected = z4;
        this.$scrollFraction = f;
        this.$listState = lazyListState;
        this.$onItemClick = navigationEventHandler;
        this.$onRefresh = nodeFactory;
        this.$onRetry = nodeFactory2;
        this.$onDismiss = nodeFactory3;
        this.$$changed = i;
        this.$$changed1 = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Number) obj2).intValue();
        boolean z = this.$isEnabled;
        ContentState contentState = this.$contentState;
        boolean z2 = this.$isLoading;
        String str = this.$title;
        boolean z3 = this.$isExpanded;
        boolean z4 = this.$isSelected;
        float f = this.$scrollFraction;
        LazyListState lazyListState = this.$listState;
        NavigationEventHandler navigationEventHandler = this.$onItemClick;
        Function0 nodeFactory = this.$onRefresh;
        Function0 nodeFactory2 = this.$onRetry;
        Function0 nodeFactory3 = this.$onDismiss;
        // Only $$changed is ORed with 1, which forces the rerun, because the force bit lives only
        // in the first int. $$changed1 goes through updateChangedFlags without that bit.
        WatchScreenContentKt.watchScreenContent(z, contentState, z2, str, z3, z4, f, lazyListState, navigationEventHandler, nodeFactory, nodeFactory2, nodeFactory3, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.$$changed1));
        return Unit.INSTANCE;
    }
}
