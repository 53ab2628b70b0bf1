/*
 * Packs the arguments of one of seven composable calls into a single Function2 that takes a
 * Composer and an Integer, so the call can run again later with a new Composer. The kind field
 * picks the call inside invoke. The fields first, second and the two int flag fields hold that
 * call's arguments, and their types and meaning depend on kind. The general constructor takes kind
 * directly, while the other three fix it to 1, 2 or 6 and place their arguments where invoke
 * expects them.
 */
package ui.components;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

import app.common.Unit;
import app.ui.component.LiveTvPanelComponent;
import app.ui.util.UiUtils;

import brinerel.BrineRelCardState;

import androidx.compose.foundation.pager.PagerLazyLayoutItemProvider;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;

import com.talrebex.vlauthentication.presentation.screens.CommonUIKt;
import com.talrebex.vlauthentication.presentation.screens.ConsentViewConfig;
import com.talrebex.vlauthentication.presentation.screens.ConsentViewKt;
import com.talrebex.vlauthentication.presentation.screens.SellaLixViewKt;

import kotlin.jvm.functions.Function1;

public final class ComposableLambdaWrapper implements Function2 {
    /**
     * Its runtime type depends on kind. invoke casts it, so a value of the wrong type throws
     * ClassCastException only when invoked.
     */
    public final Object first;
    public final Object second;
    /**
     * Depending on kind, this is passed on unchanged or with its lowest bit set.
     */
    public final int changedFlags;
    public final int changedFlags2;
    // Selects which composable invoke() restarts.
    public final int kind;

    public ComposableLambdaWrapper(Object first, Object second, int changedFlags, int changedFlags2, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                // Here changedFlags gets its lowest bit set before updateChangedFlags, while
                // changedFlags2 is passed unchanged; case 1 does the reverse.
                BrineRelCardKt.BrineRelCard((BrineRelCardState) this.first, (Modifier) this.second, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.changedFlags2);
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // The kind 1 constructor stores its first int in changedFlags, which is passed
                // first and unchanged. Its last int goes in changedFlags2, which gets the lowest
                // bit set.
                UiUtils.initiateUpdateListener(this.changedFlags, (Function0) this.first, (Function0) this.second, composer2, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags2 | 1));
                return Unit.INSTANCE;
            case 2:
                // Cases 2 to 5 unbox the Integer and pass it on directly, together with both
                // stored ints, without changing any bits.
                return PagerLazyLayoutItemProvider.b((PagerLazyLayoutItemProvider) this.first, this.changedFlags, this.second, this.changedFlags2, (Composer) composerArg, ((Integer) changedArg).intValue());
            case 3:
                return CommonUIKt.c((String) this.first, (Function1) this.second, this.changedFlags, this.changedFlags2, (Composer) composerArg, ((Integer) changedArg).intValue());
            case 4:
                Composer composer3 = (Composer) composerArg;
                return ConsentViewKt.p((ConsentViewConfig) this.first, (Function0) this.second, this.changedFlags, this.changedFlags2, composer3, ((Integer) changedArg).intValue());
            case 5:
                return SellaLixViewKt.b((Function2) this.first, (Function1) this.second, this.changedFlags, this.changedFlags2, (Composer) composerArg, ((Integer) changedArg).intValue());
            // This handles kind 6 from the Modifier constructor, and any other kind outside 0 to
            // 5. second must be a Modifier and first a ComposableLambda.
            default:
                Composer composer4 = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                LiveTvPanelComponent.tvPanel((Modifier) this.second, (ComposableLambda) this.first, composer4, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.changedFlags2);
                return Unit.INSTANCE;
        }
    }

    /**
     * Fixes kind to 1, and the two factories go into first and second in argument order.
     */
    public ComposableLambdaWrapper(int changedFlags, Function0 nodeFactory, Function0 nodeFactory2, int changedFlags2) {
        this.kind = 1;
        this.changedFlags = changedFlags;
        this.first = nodeFactory;
        this.second = nodeFactory2;
        this.changedFlags2 = changedFlags2;
    }

    /**
     * Fixes kind to 2, with the provider in first and the untyped value in second, matching the
     * casts in case 2.
     */
    public ComposableLambdaWrapper(PagerLazyLayoutItemProvider pagerLazyLayoutItemProvider, int changedFlags, Object second, int changedFlags2) {
        this.kind = 2;
        this.first = pagerLazyLayoutItemProvider;
        this.changedFlags = changedFlags;
        this.second = second;
        this.changedFlags2 = changedFlags2;
    }

    /**
     * Fixes kind to 6, which invoke handles in its default branch. The modifier goes into second
     * and the lambda into first, the reverse of argument order.
     */
    public ComposableLambdaWrapper(Modifier modifier, ComposableLambda composableLambda, int changedFlags, int changedFlags2) {
        this.kind = 6;
        this.second = modifier;
        this.first = composableLambda;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
    }
}
