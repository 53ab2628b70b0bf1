/*
 * Records the arguments of one of three composable calls and replays them when invoked with a
 * Composer and an Integer. Each constructor fixes variant and spreads its arguments over six
 * shared Object slots and two long values. invoke switches on variant, casts the slots back to the
 * types that constructor stored, and calls PlayerBottomSheetScaffold, PodcastContent or
 * AccordionWithText. In every branch the stored changed flags, with the lowest bit set, go through
 * updateChangedFlags, while the Integer argument is only unboxed.
 */
package app.playersheet;

import app.common.Unit;

import kotlin.jvm.functions.Function2;

import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function1;

import ui.accordion.Accordion;
import ui.accordion.ExpandableState;
import ui.component.podcast.PodcastContentKt;

public final class StyledComposableAdapter implements Function2 {
    public final int variant;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final long firstValue;
    public final Object sixth;
    public final long secondValue;
    public final int changed;

    /**
     * Variant 1, for PodcastContent: the five strings fill first, second, third, fifth and sixth
     * in that order, skipping fourth, which holds the Modifier.Companion.
     */
    public StyledComposableAdapter(String str, String str2, String str3, String str4, String str5, Modifier.Companion companion, long firstValue, long secondValue, int changed) {
        this.variant = 1;
        this.first = str;
        this.second = str2;
        this.third = str3;
        this.fifth = str4;
        this.sixth = str5;
        this.fourth = companion;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.changed = changed;
    }

    /**
     * Variant 2, for AccordionWithText: fifth holds the ExpandableState and fourth the onChange
     * callback, the reverse of the parameter order, and sixth holds the RoundedCornerShape.
     */
    public StyledComposableAdapter(String str, String str2, Modifier modifier, ExpandableState expandableState, Function1 onChange, RoundedCornerShape roundedCornerShape, long firstValue, long secondValue, int changed) {
        this.variant = 2;
        this.first = str;
        this.second = str2;
        this.third = modifier;
        this.fifth = expandableState;
        this.fourth = onChange;
        this.sixth = roundedCornerShape;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.changed = changed;
    }

    /**
     * Variant 0, for PlayerBottomSheetScaffold: the four lambdas fill first, second, third and
     * fifth around the Modifier.Companion in fourth, and the shape in sixth sits between the two
     * long values.
     */
    public StyledComposableAdapter(ComposableLambda composableLambda, ComposableLambda composableLambda2, ComposableLambda composableLambda3, Modifier.Companion companion, ComposableLambda composableLambda4, long firstValue, RoundedCornerShape roundedCornerShape, long secondValue, int changed) {
        this.variant = 0;
        this.first = composableLambda;
        this.second = composableLambda2;
        this.third = composableLambda3;
        this.fourth = companion;
        this.fifth = composableLambda4;
        this.firstValue = firstValue;
        this.sixth = roundedCornerShape;
        this.secondValue = secondValue;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        int variant = this.variant;
        Composer composer = (Composer) composerObject;
        ((Integer) changedObject).intValue();
        // Unboxing throws ClassCastException for a non-Integer, but the value is never used,
        // because each call gets the stored changed value instead.
        switch (variant) {
            case 0:
                // changed | 1 sets the lowest bit, so a stored 6 becomes 7 before
                // updateChangedFlags.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                RoundedCornerShape roundedCornerShape = (RoundedCornerShape) this.sixth;
                long scaffoldSecondValue = this.secondValue;
                PlayerBottomSheetScaffoldKt.PlayerBottomSheetScaffold((ComposableLambda) this.first, (ComposableLambda) this.second, (ComposableLambda) this.third, (Modifier.Companion) this.fourth, (ComposableLambda) this.fifth, this.firstValue, roundedCornerShape, scaffoldSecondValue, composer, updateChangedFlags);
                return Unit.INSTANCE;
            case 1:
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                String str = (String) this.first;
                String str2 = (String) this.second;
                // str4 and str5 come from fifth and sixth, which hold the fourth and fifth string
                // constructor parameters; the third string is read inline from third.
                String str4 = (String) this.fifth;
                String str5 = (String) this.sixth;
                long podcastFirstValue = this.firstValue;
                long podcastSecondValue = this.secondValue;
                PodcastContentKt.PodcastContent(str, str2, (String) this.third, str4, str5, (Modifier.Companion) this.fourth, podcastFirstValue, podcastSecondValue, composer, updateChangedFlags2);
                return Unit.INSTANCE;
            // Only variant 2 reaches this branch, because the three constructors set 0, 1 and 2.
            default:
                int updateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                long accordionFirstValue = this.firstValue;
                long accordionSecondValue = this.secondValue;
                // ExpandableState is read from fifth and the Function1 from fourth, which undoes
                // the swap made by the variant 2 constructor.
                Accordion.AccordionWithText((String) this.first, (String) this.second, (Modifier) this.third, (ExpandableState) this.fifth, (Function1) this.fourth, (RoundedCornerShape) this.sixth, accordionFirstValue, accordionSecondValue, composer, updateChangedFlags3);
                return Unit.INSTANCE;
        }
    }
}
