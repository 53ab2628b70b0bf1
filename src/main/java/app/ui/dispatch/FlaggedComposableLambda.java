/*
 * Replays one parameterless composable call from a stored flags int and a kind index when invoked
 * as a Function2 with a Composer. invoke casts the first argument to Composer, ignores the second,
 * and passes only that composer and the stored flags, with bit 0 set and run through
 * updateChangedFlags inline in each branch. Kinds 0 to 28 each name one composable; any other int
 * reaches CmpPreferencesContent in the default branch. Kind 7 alone adds an extra argument, a
 * fixed true.
 */
package app.ui.dispatch;

import kotlin.Unit;

import minotro.components.ListItemComponentsKt;
import minotro.components.SubNavComponentsKt;

import app.dramevo.DramevoCarouselKt;

import app.consent.util.CmpPreferenceUtils;

import dashboard.DashboardScreenKt;

import app.data.DataComposablesKt;

import brinerel.TimeIndicators;

import app.consent4.OneTrustLoadingScreenKt;

import minotro.components.BannerComponents;
import minotro.components.BeaconOnboardingUIComponentsKt;
import minotro.components.BeaconPrimaryNavComponentsKt;
import minotro.components.BeaconShortsPlayerComponents;
import minotro.components.DailyDramevoComponents;
import minotro.components.ExploreMoreComponentsKt;
import minotro.components.FaqsComponents;

import app.designsystem.theme.BeaconTheme;
import app.cache.ValueUtils;

import app.login.ColorParser;

import animation.transitions.AppUtils;

import tooltip.LearnMoreTooltipKt;

import flow.FlowState;

import helper.FlowStateHelper;

import collectionutil.CollectionUtils;

import validation.TextValidator;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

/**
 * Restart lambda for composables called with only the changed flags;
 * {@code kind} selects which composable is invoked.
 */
public final class FlaggedComposableLambda implements kotlin.jvm.functions.Function2 {
    /**
     * 0 to 28 map to named branches; 29, -1 or any other value runs the default
     * CmpPreferencesContent call.
     */
    public final int kind;
    /**
     * Never passed raw: each branch ORs in 1 and runs the result through updateChangedFlags, so a
     * stored 0 is handed on as updateChangedFlags(1).
     */
    public final int flags;

    /**
     * flags comes first and kind second; swapping the two ints still compiles but selects another
     * composable.
     */
    public FlaggedComposableLambda(int flags, int kind) {
        this.kind = kind;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // A first argument that is not a Composer throws ClassCastException before any branch
        // runs.
        Composer composer = (Composer) composerArg;
        switch (kind) {
            case 0: {
                // SellaLixScreenKt and SellaLixSearchScreenKt, used by kinds 0 and 1, have no
                // imports and resolve within this package; both expose ErrorContent, so only the
                // class tells the two kinds apart.
                SellaLixScreenKt.ErrorContent(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                // Every branch in this class returns Unit.INSTANCE and never the callee's result.
                return Unit.INSTANCE;
            }
            case 1: {
                SellaLixSearchScreenKt.ErrorContent(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            }
            case 2: {
                LearnMoreTooltipKt.ShowLearnMoreTooltip(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            }
            case 3: {
                DramevoCarouselKt.DramevoHeader(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            }
            case 4: {
                // CmpPreferenceUtils also backs the default branch, so kind 4 and every unmatched
                // kind call the same class through different methods.
                CmpPreferenceUtils.ExitActivePip(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            }
            case 5: {
                DashboardScreenKt.ContactSupportButton(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            }
            case 6: {
                // Kinds 5 and 6 both call DashboardScreenKt and differ only in the method.
                DashboardScreenKt.ManageSubscriptionButton(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            }
            case 7: {
                // The only branch that passes an argument besides the composer and flags:
                // DataContent always receives true, and no stored state can change it.
                DataComposablesKt.DataContent(true, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            }
            case 8: {
                TimeIndicators.DurationIndicator(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            }
            case 9: {
                OneTrustLoadingScreenKt.OneTrustLoadingScreen(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            }
            case 10: {
                FlowState.FlowStateContent(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            }
            case 11: {
                BannerComponents.BannerList(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            }
            case 12: {
                BeaconTheme.ThemePreview(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            }
            case 13: {
                ValueUtils.BeaconOnboardingNotificationComponents(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            }
            case 14: {
                FlowStateHelper.Content(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            }
            case 15: {
                CollectionUtils.CollectionPreview(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            }
            case 16: {
                BeaconOnboardingUIComponentsKt.BeaconOnboardingUIComponents(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            }
            case 17: {
                // Kinds 16 and 17 share BeaconOnboardingUIComponentsKt, and kinds 19 and 20 share
                // BeaconShortsPlayerComponents, so renumbering must keep each method with its own
                // index.
                BeaconOnboardingUIComponentsKt.FieldSamples(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            }
            case 18: {
                BeaconPrimaryNavComponentsKt.BeaconPrimaryNavComponents(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            }
            case 19: {
                BeaconShortsPlayerComponents.shortsPlayerLayout(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            }
            case 20: {
                BeaconShortsPlayerComponents.shortsPlayerPreview(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            }
            case 21: {
                DailyDramevoComponents.DailyDramevo(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            }
            case 22: {
                ColorParser.ColorPreview(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            }
            case 23: {
                ExploreMoreComponentsKt.ExploreMoreComponents(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            }
            case 24: {
                TextValidator.ValidatorPreview(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            }
            case 25: {
                FaqsComponents.Faqs(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            }
            case 26: {
                ListItemComponentsKt.ListItemComponents(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            }
            case 27: {
                SubNavComponentsKt.SubNavComponents(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            }
            case 28: {
                // Kind 28 is the last explicit branch; giving 29 a case of its own would take that
                // value away from the default, which every other value uses now.
                AppUtils.SwimlaneCarouselPreview(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            }
            default: {
                CmpPreferenceUtils.CmpPreferencesContent(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            }
        }
    }
}
