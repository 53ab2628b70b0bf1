/*
 * Replays one composable call from a stored Function0 callback, a stored flags int and a kind
 * index when invoked as a Function2 with a Composer. invoke casts its first argument to Composer
 * and ignores the second. It passes the callback, that composer and the stored flags, with bit 0
 * set and run through updateChangedFlags, to the composable that kind selects. Kinds 0 to 19 each
 * name one composable, and any other int falls to the default branch. All three fields are final
 * and set only in the constructor, so every invocation with the same composer makes the same call.
 */
package app.ui.dispatch;

import kotlin.Unit;

import logging.DebugLog;

import minotro.components.BeaconEpisodesVodComponents;
import minotro.components.BeaconOnboardingCreateAccountComponents;
import minotro.components.BeaconOnboardingDisplayNameComponents;
import minotro.components.BeaconOnboardingGetStartedComponents;
import minotro.components.BeaconOnboardingSubscriptionComponents;
import minotro.components.BeaconOnboardingWelcomeBackComponents;
import minotro.components.BeaconStandardVodComponents;
import minotro.components.BeaconTotdVodComponents;
import minotro.components.ForgotPasswordComponents;

import app.ui.feed.WatchScreenKt;

import app.designsystem.theme.BeaconTheme;

import activity.InitializationErrorDialogKt;

import app.ui.header2.HeaderComponentKt;

import sle.component.SleHeaderKt;

import app.ui.component.LiveTvPanelComponent;

import dashboard.DashboardScreenKt;

import errorscreen.ErrorAppUnavailableScreenKt;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

/**
 * Restart lambda for composables called with a single callback and the changed flags;
 * {@code kind} selects which composable is invoked.
 */
public final class ComposableActionLambda implements kotlin.jvm.functions.Function2 {
    /**
     * Chooses the branch in invoke: 0 to 19 pick a specific composable, and every other int, such
     * as 20 or -1, runs the default liveTvPanelSignedOut call.
     */
    public final int kind;
    /**
     * Handed unchanged as the first argument to whichever composable kind selects; this class
     * never calls it itself.
     */
    public final kotlin.jvm.functions.Function0 content;
    /**
     * Never forwarded raw: every branch ORs in 1 and passes the result through updateChangedFlags
     * before handing it on.
     */
    public final int flags;

    /**
     * Parameters come as (flags, kind, content), not in field order; swapping the two ints still
     * compiles but dispatches to a different composable with the wrong flags.
     */
    public ComposableActionLambda(int flags, int kind, kotlin.jvm.functions.Function0 content) {
        this.kind = kind;
        this.content = content;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // A first argument that is not a Composer throws ClassCastException here, before any
        // branch runs.
        Composer composer = (Composer) composerArg;
        switch (kind) {
            case 0: {
                // Setting bit 0 before updateChangedFlags works like this: stored flags 6 become
                // 7, and stored 7 stays 7, so the bit is set whatever the caller stored.
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                // SellaLixScreenKt has no import, so it resolves from this package.
                SellaLixScreenKt.SearchBar(content, composer, changedFlags);
                // Every branch returns Unit.INSTANCE, never the callee's result.
                return Unit.INSTANCE;
            }
            case 1: {
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                WatchScreenKt.onAppReturnsFromBackground(content, composer, changedFlags);
                return Unit.INSTANCE;
            }
            case 2: {
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                DashboardScreenKt.FreeUserContent(content, composer, changedFlags);
                return Unit.INSTANCE;
            }
            case 3: {
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                ErrorAppUnavailableScreenKt.maintenanceScreen(content, composer, changedFlags);
                return Unit.INSTANCE;
            }
            case 4: {
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                InitializationErrorDialogKt.InitializationErrorDialog(content, composer, changedFlags);
                return Unit.INSTANCE;
            }
            case 5: {
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                // Kinds 5 to 13 reach minotro component classes; kinds 6 to 10 and 13 all call a
                // method named Content, so only the owning class tells those kinds apart.
                BeaconEpisodesVodComponents.BeaconEpisodesVod(content, composer, changedFlags);
                return Unit.INSTANCE;
            }
            case 6: {
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                BeaconOnboardingCreateAccountComponents.Content(content, composer, changedFlags);
                return Unit.INSTANCE;
            }
            case 7: {
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                BeaconOnboardingDisplayNameComponents.Content(content, composer, changedFlags);
                return Unit.INSTANCE;
            }
            case 8: {
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                BeaconOnboardingGetStartedComponents.Content(content, composer, changedFlags);
                return Unit.INSTANCE;
            }
            case 9: {
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                BeaconOnboardingSubscriptionComponents.Content(content, composer, changedFlags);
                return Unit.INSTANCE;
            }
            case 10: {
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                BeaconOnboardingWelcomeBackComponents.Content(content, composer, changedFlags);
                return Unit.INSTANCE;
            }
            case 11: {
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                BeaconStandardVodComponents.standardVodComponents(content, composer, changedFlags);
                return Unit.INSTANCE;
            }
            case 12: {
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                BeaconTotdVodComponents.totdVodComponents(content, composer, changedFlags);
                return Unit.INSTANCE;
            }
            case 13: {
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                ForgotPasswordComponents.Content(content, composer, changedFlags);
                return Unit.INSTANCE;
            }
            case 14: {
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                DebugLog.DebugLogContent(content, composer, changedFlags);
                return Unit.INSTANCE;
            }
            case 15: {
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                HeaderComponentKt.BackButton(content, composer, changedFlags);
                return Unit.INSTANCE;
            }
            case 16: {
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                BeaconTheme.ThemedContent(content, composer, changedFlags);
                return Unit.INSTANCE;
            }
            case 17: {
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                SleHeaderKt.SleHeader(content, composer, changedFlags);
                return Unit.INSTANCE;
            }
            case 18: {
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                LiveTvPanelComponent.liveTvPanelPaused(content, composer, changedFlags);
                return Unit.INSTANCE;
            }
            case 19: {
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                LiveTvPanelComponent.liveTvPanelRetry(content, composer, changedFlags);
                return Unit.INSTANCE;
            }
            // Kinds 18 and 19 and this default all call LiveTvPanelComponent, so a kind outside 0
            // to 19 draws the signed-out panel rather than failing.
            default: {
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                LiveTvPanelComponent.liveTvPanelSignedOut(content, composer, changedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
