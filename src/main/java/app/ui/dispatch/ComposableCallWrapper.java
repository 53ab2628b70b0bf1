/*
 * Defers a call to one of fifteen composables. A constructor captures up to four argument objects
 * plus two int masks. When the Compose runtime later calls invoke with a Composer and an Integer,
 * invoke casts the stored objects back to the types the chosen target expects. Kinds 0–5, 10–12
 * and the default call a screen composable with a mask rebuilt from the stored bits. Kinds 6–9 and
 * 13 forward both masks and the live changed value to a helper and return its result. Slot meaning
 * depends on kind, so the constructor used must match the kind that invoke later reads.
 */
package app.ui.dispatch;

import androidx.compose.foundation.contextmenu.ContextMenuUiKt;
import androidx.compose.foundation.lazy.layout.LazyLayoutKt;
import androidx.compose.foundation.lazy.layout.LazyLayoutMeasurePolicy;
import androidx.compose.foundation.lazy.layout.LazyLayoutPrefetchState;
import androidx.compose.foundation.text.selection.Selection;
import androidx.compose.foundation.text.selection.SelectionContainerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.window.PopupPositionProvider;

import com.talrebex.vlauthentication.presentation.authUtils.AuthenticationSDK;
import com.talrebex.vlauthentication.presentation.callback.AppleLoginCallback;

import app.analytics.AnalyticsTracker;
import app.billing5.SubscriptionPaywallScreenKt;
import app.compose2.SubmenuHeaderKt;
import app.compose4.ForgotPasswordNewPasswordKt;
import app.config.DensityConfig;
import app.layout.LayoutComposables;
import app.model.SmallRailUiModel;
import app.playersheet.BeaconInitialBaseKt;
import app.util.DensityUtil;

import feature.onboarding.beacon.BeaconCreateAccountScreenKt;
import feature.onboarding.beacon.BeaconPersonalizeScreenKt;
import feature.onboarding.beacon.ProfileViewModel;

import java.util.List;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import rail.SmallRailComponent;

/**
 * Calls one of several composables with arguments stored at construction;
 * {@code kind} selects the composable.
 */
public final class ComposableCallWrapper implements Function2 {
    /**
     * Selects the branch in invoke: 0 through 13 each have a case, and any other value, negatives
     * included, takes the footer branch.
     */
    public final int kind;
    /**
     * The object slots change type per kind: first is a Modifier for most kinds, but a String for
     * kinds 3 and 11, a DensityConfig for kind 4 and an AuthenticationSDK for kind 13.
     */
    public final Object first;
    public final Object second;
    /**
     * third and fourth are often callbacks, but kinds 7 and 8 read fourth as a
     * LazyLayoutPrefetchState, kind 12 reads it as a Dp_2, and kind 13 reads both as SDK
     * arguments.
     */
    public final Object third;
    public final Object fourth;
    /**
     * Most branches turn changedBits into the changed mask after setting bit 0. Kinds 0 and 4 pass
     * it as an ordinary int argument, and kinds 6–9 and 13 forward it untouched.
     */
    public final int changedBits;
    /**
     * Most branches pass defaultBits unchanged as the last argument, but for kinds 0 and 4 it is
     * the value that becomes the changed mask.
     */
    public final int defaultBits;

    // kind 9
    public ComposableCallWrapper(Modifier first, Selection second, Function1 third, Function2 fourth,
                                 int changedBits, int defaultBits) {
        // Stores the fields in the order case 9 reads them back: Modifier, Selection, Function1,
        // Function2.
        this.kind = 9;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }

    /**
     * The parameter order differs from the field order: changedBits comes second, fourth comes
     * before third, and kind comes last. third is typed Function, which fits callback kinds such
     * as 0 and 4.
     */
    public ComposableCallWrapper(Object first, int changedBits, Object second, Object fourth,
                                 Function third, int defaultBits, int kind) {
        this.kind = kind;
        this.first = first;
        this.changedBits = changedBits;
        this.second = second;
        this.fourth = fourth;
        this.third = third;
        this.defaultBits = defaultBits;
    }

    /**
     * Takes a Modifier for first and a Function0 for fourth, matching kinds such as 1, 2 and the
     * default, which read fourth as a Function0.
     */
    public ComposableCallWrapper(Object second, Function0 fourth, Modifier first, Object third,
                                 int changedBits, int defaultBits, int kind) {
        this.kind = kind;
        this.second = second;
        this.fourth = fourth;
        this.first = first;
        this.third = third;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }

    /**
     * Same as the previous form except that fourth is untyped, which kinds 7, 8 and 12 need for
     * their non-function fourth argument.
     */
    public ComposableCallWrapper(Object second, Modifier first, Object fourth, Object third,
                                 int changedBits, int defaultBits, int kind) {
        this.kind = kind;
        this.second = second;
        this.first = first;
        this.fourth = fourth;
        this.third = third;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }

    /**
     * This is the fully untyped form. Nothing checks that the values fit the kind, so a mismatch
     * only appears as a ClassCastException when invoke casts the slots.
     */
    public ComposableCallWrapper(Object first, Object second, Object fourth, Object third,
                                 int changedBits, int defaultBits, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.fourth = fourth;
        this.third = third;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }

    // kind 11
    public ComposableCallWrapper(String first, String fourth, AnalyticsTracker third, List second,
                                 int changedBits, int defaultBits) {
        // Fixes kind 11 so that both strings, the tracker and the list land where case 11 reads
        // them for contentList.
        this.kind = 11;
        this.first = first;
        this.fourth = fourth;
        this.third = third;
        this.second = second;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }

    // kind 5
    public ComposableCallWrapper(String second, Function1 third, Function0 fourth, Modifier first,
                                 int changedBits, int defaultBits) {
        // Fixes kind 5, putting the String in second and the Function0 in fourth, as case 5 reads
        // them for ForgotPasswordNewPasswordScreen.
        this.kind = 5;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.first = first;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1) {
        // The runtime passes the Composer as arg0 and the incoming changed flags boxed as an
        // Integer in arg1; a null arg1 fails on unboxing.
        Composer composer = (Composer) arg0;
        int changed;

        // Dispatch logic based on 'kind' to call the actual Compose function
        switch (kind) {
            case 0: {
                // Every branch unboxes arg1, but only kinds 6–9 and 13 pass that value on.
                changed = ((Integer) arg1).intValue();
                // Bit 0 of a changed mask is the force flag. For example, defaultBits 4 becomes 5
                // before updateChangedFlags. Here changedBits travels as a plain int in second
                // position.
                int defaultMask = RecomposeScopeImplKt.updateChangedFlags(defaultBits | 1);
                SellaLixScreenKt.TvProviderMultipleItem(
                        (Modifier) first, changedBits, (List) second, (ContentSpacing) fourth, (Function1) third, composer, defaultMask);
                return Unit.INSTANCE;
            }
            case 1: {
                changed = ((Integer) arg1).intValue();
                // Sets the force bit on the stored changed mask and passes defaultBits last,
                // unchanged. Kinds 2, 3, 5, 10, 11, 12 and the default do the same.
                int newChangedParam = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
                BeaconCreateAccountScreenKt.BeaconCreateAccountScreen(
                        (Function0) second, (Function0) fourth, (Modifier) first, (ProfileViewModel) third, composer, newChangedParam, defaultBits);
                return Unit.INSTANCE;
            }
            case 2: {
                changed = ((Integer) arg1).intValue();
                int newChangedParam = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
                BeaconPersonalizeScreenKt.BeaconPersonalizeScreen(
                        (List) second, (Modifier) first, (Function0) fourth, (Function0) third, composer, newChangedParam, defaultBits);
                return Unit.INSTANCE;
            }
            case 3: {
                changed = ((Integer) arg1).intValue();
                int newChangedParam = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
                SubmenuHeaderKt.SubmenuHeader(
                        (String) first, (Modifier.Companion) second, (Function0) fourth, (ComposableLambda) third, composer, newChangedParam, defaultBits);
                return Unit.INSTANCE;
            }
            case 4: {
                changed = ((Integer) arg1).intValue();
                // Like kind 0, this builds the mask from defaultBits and passes changedBits as an
                // ordinary argument.
                int defaultMask = RecomposeScopeImplKt.updateChangedFlags(defaultBits | 1);
                DensityUtil.renderDensity(
                        (DensityConfig) first, changedBits, (Function0) second, (Function0) fourth, (Function0) third, composer, defaultMask);
                return Unit.INSTANCE;
            }
            case 5: {
                changed = ((Integer) arg1).intValue();
                int defaultMask = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
                ForgotPasswordNewPasswordKt.ForgotPasswordNewPasswordScreen(
                        (String) second, (Function1) third, (Function0) fourth, (Modifier) first, composer, defaultMask, defaultBits);
                return Unit.INSTANCE;
            }
            case 6: {
                changed = ((Integer) arg1).intValue();
                // Delegating branches return the helper's own result instead of Unit and give it
                // both stored masks plus the live changed value.
                return ContextMenuUiKt.b(
                        (PopupPositionProvider) second, (Function0) fourth, (Modifier) first, 
                        (Function1) third, changedBits, defaultBits, composer, changed);
            }
            case 7: {
                changed = ((Integer) arg1).intValue();
                return LazyLayoutKt.c(
                        (Function0) second, (Modifier) first, (LazyLayoutPrefetchState) fourth, 
                        (Function2) third, changedBits, defaultBits, composer, changed);
            }
            case 8: {
                changed = ((Integer) arg1).intValue();
                return LazyLayoutKt.d(
                        (Function0) second, (Modifier) first, (LazyLayoutPrefetchState) fourth, 
                        (LazyLayoutMeasurePolicy) third, changedBits, defaultBits, composer, changed);
            }
            case 9: {
                changed = ((Integer) arg1).intValue();
                return SelectionContainerKt.i(
                        (Modifier) first, (Selection) second, (Function1) third, 
                        (Function2) fourth, changedBits, defaultBits, composer, changed);
            }
            case 10: {
                changed = ((Integer) arg1).intValue();
                int newChangedParam = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
                BeaconInitialBaseKt.BeaconInitialBase(
                        (Modifier) first, (ComposableLambda) second, (ComposableLambda) fourth, (ComposableLambda) third, composer, newChangedParam, defaultBits);
                return Unit.INSTANCE;
            }
            case 11: {
                changed = ((Integer) arg1).intValue();
                int newChangedParam = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
                LayoutComposables.contentList(
                        (String) first, (String) fourth, (AnalyticsTracker) third,
                        (List) second, composer, newChangedParam, defaultBits);
                return Unit.INSTANCE;
            }
            case 12: {
                changed = ((Integer) arg1).intValue();
                int newChangedParam = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
                SmallRailComponent.renderSmallRail(
                        (Modifier) first, (SmallRailUiModel) second, (Dp_2) fourth, (Function1) third, composer, newChangedParam, defaultBits);
                return Unit.INSTANCE;
            }
            case 13: {
                changed = ((Integer) arg1).intValue();
                // first is the AuthenticationSDK instance, second and fourth are its two strings,
                // and third is the AppleLoginCallback.
                return AuthenticationSDK.a(
                        (AuthenticationSDK) first, (String) second, (String) fourth, 
                        (AppleLoginCallback) third, changedBits, defaultBits, composer, changed);
            }
            default: {
                changed = ((Integer) arg1).intValue();
                int newChangedParam = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
                // Also reached by any unlisted kind, whose slots are then cast to a Modifier and
                // three Function0 values.
                SubscriptionPaywallScreenKt.Footer(
                        (Modifier) first, (Function0) second, (Function0) fourth, (Function0) third, composer, newChangedParam, defaultBits);
                return Unit.INSTANCE;
            }
        }
    }
}
