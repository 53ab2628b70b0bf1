/*
 * Replays one composable call from two stored objects, a stored int and a kind index when invoked
 * as a Function2 with a Composer and a boxed changed value. Each branch casts first and second to
 * its callee's parameter types, so a wrongly typed value is only caught when invoke runs. Kinds 0
 * to 19 ignore the changed value and pass the stored flags, with bit 0 set, through
 * updateChangedFlags. Kinds 20 and above instead unbox the changed value and pass it on, with the
 * stored int as a separate argument. Kinds outside 0 to 28 reach the default branch.
 */
package app.ui.dispatch;

import kotlin.Unit;

import app.compose.screens.VodPlayerContentKt;
import app.compose.screens.VodPlayerViewModel;

import app.ui3.MainAppKt;
import app.ui3.MainAppState;
import app.ui3.OnboardingViewModel;

import android.content.Context;

import androidx.compose.animation.core.Transition;
import androidx.compose.foundation.CanvasKt;
import androidx.compose.foundation.contextmenu.ContextMenuColors;
import androidx.compose.foundation.contextmenu.ContextMenuScope;
import androidx.compose.foundation.lazy.layout.LazyLayoutItemContentFactoryKt;
import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider;
import androidx.compose.material3.SnackbarHostState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalContext;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidedValue;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.runtime.internal.ComposableLambdaNImpl;
import androidx.compose.runtime.retain.LocalRetainedValuesStoreKt;
import androidx.compose.runtime.retain.RetainedValuesStore;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;

import app.home.model.CoreImage;

import ui.component.coreimage.CoreImageComponentKt;

import app.videoplaylist.VideoPlaylistComposablesKt;
import app.videoplaylist.VideoPlaylistDataInterim;

import app.accessibility.OnboardingComponentsKt;
import app.accessibility.OnboardingDimensions;

import app.compose.ErrorMockScreens;

import error.BaseException;

import errorscreen.ErrorScreenKt;

import brinerel.CardImage;

import cardimage.CardImageType;

import app.resource.LocalResource;

import quaritec.BrineRelChipKt;
import quaritec.PromoChipStyle;

import app.debug.AboutSection;

import app.debug2.DebugScreenKt;
import app.debug2.DebugViewModel;

import debugtools.DebugSnackbarKt;

import density.DensityUtil;

import app.ui.form.FormFieldKt;
import app.ui.form.Tooltip;

import app.ui.swimlane.SortOrder;

import animation.transitions.AppUtils;

import composables.SpacingTokensKt;
import composables.TextStyleTokens;

import minotro.components.BannerComponents;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function1;

/**
 * Restart lambda for composables called with two stored arguments and the changed flags;
 * {@code kind} selects which composable is invoked.
 */
public final class ComposableDispatchLambda implements kotlin.jvm.functions.Function2 {
    /**
     * 0 to 28 select named branches, and any other value, such as 40 or -1, runs the default
     * LocalRetainedValuesStoreKt call.
     */
    public final int kind;
    /**
     * Untyped; each branch casts it to the type its callee takes, so a value of the wrong type for
     * the chosen kind fails with ClassCastException only inside invoke, not at construction.
     */
    public final Object first;
    /**
     * For kinds 0 to 19 this becomes the changed bits after bit 0 is set. For kinds 20 and above
     * it is passed as-is as its own int argument, in the slot each callee expects.
     */
    public final int flags;
    /**
     * Cast per branch like first. In several kinds it is a Function0, Function1 or Function2
     * callback, and kinds 20, 23 and 27 pass it on uncast.
     */
    public final Object second;

    /**
     * Both constructors store the same four fields; only the argument order differs, so the ints
     * must land in the right slots for the chosen overload.
     */
    public ComposableDispatchLambda(Object first, int flags, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.flags = flags;
        this.second = second;
    }

    /**
     * Java picks this overload when the int flags comes third: (a, b, 4, 12) stores flags 4 and
     * kind 12, while (a, 4, b, 12) matches the earlier constructor with the same result.
     */
    public ComposableDispatchLambda(Object first, Object second, int flags, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Runs for every kind, so a non-Composer first argument throws before dispatch.
        Composer composer = (Composer) composerArg;
        // This cast runs for every kind, so the second argument must be an Integer or null even
        // for kinds 0 to 19, which never read it. A null only fails later, when it is unboxed in
        // kinds 20 and above.
        Integer changed = (Integer) changedArg;
        switch (kind) {
            case 0: {
                // Bit 0 is ORed in before updateChangedFlags: flags 4 become 5, and 5 stays 5.
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                // The ArrayList cast rejects any List that is not an ArrayList, unlike kind 16,
                // which accepts any List; SellaLixScreenKt has no import and resolves from this
                // package.
                SellaLixScreenKt.SellaLixGrid((ArrayList) first, (Function1) second, composer, changedFlags);
                // Kinds 0 to 19 always return Unit.INSTANCE. Only kinds 20 and above return the callee's
                // own result.
                return Unit.INSTANCE;
            }
            case 1: {
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                // Success and SellaLixSearchScreenKt have no imports, so both resolve from this
                // package.
                SellaLixSearchScreenKt.SuccessContent((Success) first, (Function1) second, composer, changedFlags);
                return Unit.INSTANCE;
            }
            case 2: {
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                DensityUtil.VodPlayerContent((VodPlayerViewModel) first, (kotlin.jvm.functions.Function0) second, composer, changedFlags);
                return Unit.INSTANCE;
            }
            case 3: {
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                VodPlayerContentKt.onScreenOffVideoHandler((Context) first, (kotlin.jvm.functions.Function0) second, composer, changedFlags);
                return Unit.INSTANCE;
            }
            case 4: {
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                CoreImageComponentKt.CoreImageComponent((CoreImage) first, (Modifier) second, composer, changedFlags);
                return Unit.INSTANCE;
            }
            case 5: {
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                VideoPlaylistComposablesKt.videoPlaylistContentInterim((VideoPlaylistDataInterim) first, (Function1) second, composer, changedFlags);
                return Unit.INSTANCE;
            }
            case 6: {
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                OnboardingComponentsKt.OnboardingLogo((OnboardingDimensions) first, (Modifier) second, composer, changedFlags);
                return Unit.INSTANCE;
            }
            case 7: {
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                ErrorMockScreens.errorListItem((BaseException) first, (kotlin.jvm.functions.Function0) second, composer, changedFlags);
                return Unit.INSTANCE;
            }
            case 8: {
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                ErrorScreenKt.errorScreen((Throwable) first, (kotlin.jvm.functions.Function0) second, composer, changedFlags);
                return Unit.INSTANCE;
            }
            case 9: {
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                CardImage.showCardImage((LocalResource) first, (CardImageType) second, composer, changedFlags);
                return Unit.INSTANCE;
            }
            case 10: {
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                // second must be exactly Modifier.Companion here, as in kinds 11, 12 and 18,
                // whereas kinds 4 and 6 accept any Modifier.
                BrineRelChipKt.BrineRelChip((PromoChipStyle) first, (Modifier.Companion) second, composer, changedFlags);
                return Unit.INSTANCE;
            }
            case 11: {
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                // app.debug.DebugViewModel is written out because the imported DebugViewModel is
                // the app.debug2 type used by kinds 12 and 13; mixing them up changes which type
                // the cast checks.
                AboutSection.AboutSection((Modifier.Companion) first, (app.debug.DebugViewModel) second, composer, changedFlags);
                return Unit.INSTANCE;
            }
            case 12: {
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                DebugScreenKt.DebugScreen((Modifier.Companion) first, (DebugViewModel) second, composer, changedFlags);
                return Unit.INSTANCE;
            }
            case 13: {
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                DebugSnackbarKt.DebugSnackbarHost((DebugViewModel) first, (SnackbarHostState) second, composer, changedFlags);
                return Unit.INSTANCE;
            }
            case 14: {
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                MainAppKt.mainApp((MainAppState) first, (OnboardingViewModel) second, composer, changedFlags);
                return Unit.INSTANCE;
            }
            case 15: {
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                BannerComponents.BannerItem((String) first, (kotlin.jvm.functions.Function2) second, composer, changedFlags);
                return Unit.INSTANCE;
            }
            case 16: {
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                AppUtils.SelectableSwimlaneCarousel((List) first, (SortOrder) second, composer, changedFlags);
                return Unit.INSTANCE;
            }
            case 17: {
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                FormFieldKt.HelperLink((Tooltip) first, (String) second, composer, changedFlags);
                return Unit.INSTANCE;
            }
            case 18: {
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                SpacingTokensKt.SpacingTokens((Modifier.Companion) first, (Map) second, composer, changedFlags);
                return Unit.INSTANCE;
            }
            case 19: {
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                TextStyleTokens.showTextStyle((String) first, (TextStyle) second, composer, changedFlags);
                return Unit.INSTANCE;
            }
            case 20: {
                // Unboxing throws NullPointerException if the changed value was null. From this
                // kind on, the stored flags are no longer merged into the changed bits.
                int changedValue = changed;
                return Transition.a((Transition) first, second, flags, composer, changedValue);
            }
            case 21: {
                int changedValue = changed;
                // Argument order varies by kind: here flags sits between first and second, as in
                // kinds 23 and 28, while kinds 20, 22, 24 to 27 and the default pass it after both
                // objects.
                return CanvasKt.c((Modifier) first, flags, (Function1) second, composer, changedValue);
            }
            case 22: {
                int changedValue = changed;
                return ContextMenuScope.b((ContextMenuScope) first, (ContextMenuColors) second, flags, composer, changedValue);
            }
            case 23: {
                int changedValue = changed;
                return LazyLayoutItemContentFactoryKt.b((LazyLayoutItemProvider) first, flags, second, composer, changedValue);
            }
            case 24: {
                int changedValue = changed;
                return CompositionLocalKt.a((ProvidedValue) first, (kotlin.jvm.functions.Function2) second, flags, composer, changedValue);
            }
            case 25: {
                int changedValue = changed;
                // first must be a ProvidedValue array here, against the single ProvidedValue of
                // kind 24; passing one where the other is expected fails the cast.
                return CompositionLocalKt.d((ProvidedValue[]) first, (kotlin.jvm.functions.Function2) second, flags, composer, changedValue);
            }
            case 26: {
                int changedValue = changed;
                return CompositionLocalKt.c((CompositionLocalContext) first, (kotlin.jvm.functions.Function2) second, flags, composer, changedValue);
            }
            case 27: {
                int changedValue = changed;
                return ComposableLambdaImpl.p((ComposableLambdaImpl) first, second, flags, composer, changedValue);
            }
            case 28: {
                int changedValue = changed;
                // Here first is cast to Object[] and second to ComposableLambdaNImpl, the reverse
                // of kind 27, where first holds the ComposableLambdaImpl.
                return ComposableLambdaNImpl.b((Object[]) first, flags, (ComposableLambdaNImpl) second, composer, changedValue);
            }
            // Reached by every kind not matched above, 29 or higher and any negative value, and
            // returns this call's result.
            default: {
                int changedValue = changed;
                return LocalRetainedValuesStoreKt.a((RetainedValuesStore) first, (kotlin.jvm.functions.Function2) second, flags, composer, changedValue);
            }
        }
    }
}
