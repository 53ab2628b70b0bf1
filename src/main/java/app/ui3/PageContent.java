/*
 * Replays one of four composables from captured arguments when invoked with a Composer and an
 * Integer: launchAppUpdateSnackbar for variant 0, brandLogo for 1, VideoSwipeDetector for 2 and
 * itemFrame for 3. Each constructor hard-codes its variant, and target and content change type
 * with it, so each cast in invoke depends on the matching constructor. The int fields also swap
 * roles: in variants 0 and 1 index holds the change mask and flags is passed as the last argument,
 * while in 2 and 3 flags is the mask and index is a real argument.
 */
package app.ui3;

import androidx.compose.foundation.pager.PagerState;
import androidx.compose.material3.SnackbarHostState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;

import app.common.Unit;
import app.ui.header2.HeaderComponentKt2;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import app.shorts.pager.VerticalVideoPager;
import media.thumbnail.TopStoriesItemFrame;

public final class PageContent implements Function2 {
    public final int variant;
    public final int index;
    public final Object target;
    public final boolean enabled;
    public final Object content;
    public final int flags;

    /**
     * Variant 0: i becomes index and is used as the mask in invoke, while i2 becomes flags and is
     * passed through unchanged.
     */
    public PageContent(SnackbarHostState snackbarHostState, boolean z, Function0 nodeFactory, int i, int i2) {
        this.variant = 0;
        this.target = snackbarHostState;
        this.enabled = z;
        this.content = nodeFactory;
        this.index = i;
        this.flags = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 1:
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // index is the change mask here, e.g. 4 becomes 5 before updateChangedFlags, while
                // flags goes in unchanged as the final argument.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.index | 1);
                boolean z = this.enabled;
                int i = this.flags;
                HeaderComponentKt2.brandLogo((Modifier) this.target, (String) this.content, z, composer, updateChangedFlags, i);
                return Unit.INSTANCE;
            case 2:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                // In this variant flags is the mask, and index is passed to VideoSwipeDetector as
                // a plain int.
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                PagerState pagerState = (PagerState) this.target;
                boolean z2 = this.enabled;
                Function0 nodeFactory = (Function0) this.content;
                VerticalVideoPager.VideoSwipeDetector(pagerState, this.index, z2, nodeFactory, composer2, updateChangedFlags2);
                return Unit.INSTANCE;
            case 3:
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).getClass();
                int updateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                boolean z3 = this.enabled;
                ComposableLambda composableLambda = (ComposableLambda) this.content;
                // target is cast to Modifier.Companion rather than Modifier, matching the type the
                // variant-3 constructor accepts.
                TopStoriesItemFrame.itemFrame(this.index, (Modifier.Companion) this.target, z3, composableLambda, composer3, updateChangedFlags3);
                return Unit.INSTANCE;
            // Variant 0 lands here, as would any value not listed above.
            default:
                Composer composer4 = (Composer) obj;
                ((Integer) obj2).getClass();
                int updateChangedFlags4 = RecomposeScopeImplKt.updateChangedFlags(this.index | 1);
                Function0 contentLambda = (Function0) this.content;
                int i2 = this.flags;
                MainAppKt.launchAppUpdateSnackbar((SnackbarHostState) this.target, this.enabled, contentLambda, composer4, updateChangedFlags4, i2);
                return Unit.INSTANCE;
        }
    }

    /**
     * Variant 1: the String is kept in content and cast back to String in invoke.
     */
    public PageContent(Modifier modifier, String str, boolean z, int i, int i2) {
        this.variant = 1;
        this.target = modifier;
        this.content = str;
        this.enabled = z;
        this.index = i;
        this.flags = i2;
    }

    public PageContent(int i, Modifier.Companion companion, boolean z, ComposableLambda composableLambda, int i2) {
        this.variant = 3;
        this.index = i;
        this.target = companion;
        this.enabled = z;
        this.content = composableLambda;
        this.flags = i2;
    }

    public PageContent(PagerState pagerState, int i, boolean z, Function0 nodeFactory, int i2) {
        this.variant = 2;
        this.target = pagerState;
        this.index = i;
        this.enabled = z;
        this.content = nodeFactory;
        this.flags = i2;
    }
}
