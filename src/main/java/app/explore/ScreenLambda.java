/*
 * One restart callback shared by five composables. Each constructor fills the same four object
 * slots, a color and a changed mask, and sets kind. invoke casts the slots back by kind and calls
 * ExploreMoreComponent, BeaconSubNavBar, BeaconBaseTopAppBar, CollapsingTopBar or
 * SwimlaneCarouselRow. Slot order differs per kind, so a constructor and its matching case must
 * agree on where each argument sits. Every branch sets bit 0 of changed through
 * updateChangedFlags, ignores the int argument and returns Unit.
 */
package app.explore;

import app.carousel2.SwimlaneCarouselPlaylist;

import app.common.Unit;

import app.compose.function.BinaryFunction;
import app.compose.function.NodeFactory;

import app.ui.header2.BeaconBaseTopAppBarKt;

import app.ui.swimlane.SwimlaneCarouselRowKt;

import app.pointer.CollapsingTopBarKt;

import app.ui3.BeaconSubNavKt;

import androidx.compose.material3.TopAppBarScrollBehavior;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

import navigation.NavEventHolder;

public final class ScreenLambda implements BinaryFunction {
    // Selects which composable the stored arguments are forwarded to.
    public final int kind;
    /**
     * Holds the click handler for kinds 0, 1 and the default, the last lambda for kind 2, and the
     * scroll behavior for kind 3.
     */
    public final Object fourth;
    /**
     * Long color value handed to every target, placed at a different argument position per case.
     */
    public final long color;
    /**
     * Mask captured at construction; each invoke branch sets bit 0 before passing it on.
     */
    public final int changed;
    /**
     * Holds the modifier for kind 2, a NavEventHolder for kind 1, a lambda for kind 3, and the
     * topic list or playlist otherwise.
     */
    public final Object first;
    /**
     * Holds the first lambda for kind 2, the second NavEventHolder for kind 1, the second lambda
     * for kind 3, and a Modifier.Companion otherwise.
     */
    public final Object second;
    /**
     * Holds the middle lambda for kind 2, the modifier for kinds 1 and 3, the NodeFactory for kind
     * 0, and the row title otherwise.
     */
    public final Object third;

    /**
     * Kind 2: the modifier and three lambdas go into first to fourth in the same order that
     * BeaconBaseTopAppBar takes them after the color.
     */
    public ScreenLambda(long color, Modifier modifier, ComposableLambda lambda, ComposableLambda lambda2, ComposableLambda lambda3, int changed) {
        this.kind = 2;
        this.color = color;
        this.first = modifier;
        this.second = lambda;
        this.third = lambda2;
        this.fourth = lambda3;
        this.changed = changed;
    }

    /**
     * Kind 1: the arguments fill the slots in parameter order. The casts in case 1 decide their
     * roles, whatever the parameter names say: two NavEventHolders, a Modifier, then a Function1.
     */
    public ScreenLambda(NavEventHolder callback, NavEventHolder navbarModel, Modifier headerModel, Function1 backClick, long headerColor, int changed) {
        this.kind = 1;
        this.first = callback;
        this.second = navbarModel;
        this.third = headerModel;
        this.fourth = backClick;
        this.color = headerColor;
        this.changed = changed;
    }

    /**
     * Kind 3: the scroll behavior goes into fourth rather than third, matching where case 3 reads
     * it back.
     */
    public ScreenLambda(ComposableLambda composableLambda, ComposableLambda composableLambda2, Modifier modifier, long colors, TopAppBarScrollBehavior defaultAppBarScroll, int changed) {
        this.kind = 3;
        this.first = composableLambda;
        this.second = composableLambda2;
        this.third = modifier;
        this.color = colors;
        this.fourth = defaultAppBarScroll;
        this.changed = changed;
    }

    /**
     * Callers pass kind 0 for ExploreMoreComponent or another value for SwimlaneCarouselRow. With kind 0
     * the first slot must be an ArrayList and the third a NodeFactory; with other values they must
     * be a SwimlaneCarouselPlaylist and a String, or invoke throws ClassCastException. Kinds 1 to
     * 3 would also fail the casts.
     */
    public ScreenLambda(Object playlist, Modifier.Companion modifier, long headerColor, Object lazyListState, Function1 onBrowseMoreClick, int changed, int kind) {
        // Kind is taken from the caller here instead of being fixed, so this constructor alone can
        // produce kind 0 or the default branch.
        this.kind = kind;
        this.first = playlist;
        this.second = modifier;
        this.color = headerColor;
        this.third = lazyListState;
        this.fourth = onBrowseMoreClick;
        this.changed = changed;
    }

    public final Object invoke(Object composerArg, Object changedArg) {
        // Any kind outside 0 to 3 falls through to the SwimlaneCarouselRow branch.
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer)composerArg;
                ((Number)changedArg).intValue();
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ArrayList topics = (ArrayList)this.first;
                NodeFactory nodeFactory = (NodeFactory)this.third;
                Function1 onClick = (Function1)this.fourth;
                ExploreMoreComponentKt.ExploreMoreComponent(topics, (Modifier.Companion)this.second, this.color, nodeFactory, onClick, composer, flags);
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer)composerArg;
                ((Number)changedArg).intValue();
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                Function1 onBack = (Function1)this.fourth;
                long headerColor = this.color;
                // Passes the slots in stored order, then the back handler and finally the color.
                BeaconSubNavKt.BeaconSubNavBar((NavEventHolder)this.first, (NavEventHolder)this.second, (Modifier)this.third, onBack, headerColor, composer, flags);
                return Unit.INSTANCE;
            }
            case 2: {
                Composer composer = (Composer)composerArg;
                ((Number)changedArg).intValue();
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ComposableLambda lastLambda = (ComposableLambda)this.fourth;
                ComposableLambda middleLambda = (ComposableLambda)this.third;
                // The locals are read in reverse, but BeaconBaseTopAppBar still receives the
                // color, then first, second, third and fourth in stored order.
                BeaconBaseTopAppBarKt.BeaconBaseTopAppBar(this.color, (Modifier)this.first, (ComposableLambda)this.second, middleLambda, lastLambda, composer, flags);
                return Unit.INSTANCE;
            }
            case 3: {
                Composer composer = (Composer)composerArg;
                ((Number)changedArg).intValue();
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                long colors = this.color;
                TopAppBarScrollBehavior scrollBehavior = (TopAppBarScrollBehavior)this.fourth;
                // Here the color goes after the modifier, and the scroll behavior from fourth
                // comes last.
                CollapsingTopBarKt.CollapsingTopBar((ComposableLambda)this.first, (ComposableLambda)this.second, (Modifier)this.third, colors, scrollBehavior, composer, flags);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer)composerArg;
                ((Number)changedArg).intValue();
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                // The value stored through the lazyListState parameter lands in third and is cast
                // to String as the row title.
                String title = (String)this.third;
                Function1 onBrowseMoreClick = (Function1)this.fourth;
                SwimlaneCarouselRowKt.SwimlaneCarouselRow((SwimlaneCarouselPlaylist)this.first, (Modifier.Companion)this.second, this.color, title, onBrowseMoreClick, composer, flags);
                return Unit.INSTANCE;
            }
        }
    }
}
