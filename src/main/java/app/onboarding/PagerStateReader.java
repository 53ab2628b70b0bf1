/*
 * A no-argument reader of a PagerState. Kind 0 returns the current page as an Integer. Kind 1 and
 * any other value return whether a scroll is in progress.
 */
package app.onboarding;

import androidx.compose.foundation.pager.PagerState;

import kotlin.jvm.functions.Function0;

public final class PagerStateReader implements Function0 {
    public final int kind;
    public final PagerState $pagerState;

    /**
     * kind is fixed at construction; the pager is read anew on each invoke.
     */
    public PagerStateReader(PagerState pagerState, int kind) {
        this.kind = kind;
        this.$pagerState = pagerState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return Integer.valueOf(this.$pagerState.getCurrentPage());
            case 1:
                return Boolean.valueOf(this.$pagerState.isScrollInProgress());
            default:
                return Boolean.valueOf(this.$pagerState.isScrollInProgress());
        }
    }
}
