/*
 * Three composables: an event item header taking a title, an event video item taking a MoreEvent,
 * and a load-more footer taking an ActionLambda. Each follows the same restart-group steps. It
 * records whether its single argument changed, runs its body only when shouldExecute allows it,
 * and wraps the body in BeaconTheme.ProvideBeaconTheme with a remembered lambda built from that
 * argument. It then registers an update lambda holding the argument and the caller's $changed, so
 * Compose can call the function again on its own.
 */
package sle.component;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.designsystem.theme.BeaconTheme;

import app.model.MoreEvent;

import app.ui.compose3.TextComposable;

import account.forgotpassword.ComposeSlot;

import app.navigation.MainContentUpdate;

import compose.scene.ActionLambda;

import rail.ContentLambda;

/* compiled from: MoreEventSection.kt */
public abstract class MoreEventSection {
    /**
     * Starts a restart group; the key passed here is the same one used for tracing below.
     */
    public static final void showEventItemHeader( String title, Composer composer, int $changed) {
        String title2 = title;
        Composer startRestartGroup = composer.startRestartGroup(2117148467);
        int or;
        // When bits 1 and 2 of $changed are clear, the caller sent no change information for
        // title, so the composer is asked; 4 marks it changed and 2 unchanged.
        if (($changed & 6) == 0) {
            // changed compares by equals, so a new String with the same text counts as unchanged.
            int irawBits = startRestartGroup.changed(title2) ? 4 : 2;
            or = irawBits | $changed;
        } else {
            or = $changed;
        }
        // (or & 3) != 2 is false only when the value is exactly unchanged with bit 0 clear. For
        // example, or = 2 lets the composer skip, while or = 4 or or = 3 runs the body. or & 1 is
        // passed on as the second argument.
        if (startRestartGroup.shouldExecute((or & 3) != 2, or & 1)) {
            // Trace events are emitted only while tracing is active, and start and end are paired
            // inside the same branch.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(2117148467, or, -1, "com.eltevio.android.feature.sle.component.EventItemHeader (MoreEventSection.kt:91)");
            }
            BeaconTheme.ProvideBeaconTheme(true, ComposableLambdaKt.rememberComposableLambda(1051802106, true, new TextComposable(title2, 10), startRestartGroup, 54), startRestartGroup, 54, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // Skipping keeps the output from the previous composition for this group.
            startRestartGroup.skipToGroupEnd();
        }
        // endRestartGroup can return null; in that case no update lambda is registered and this
        // call cannot be restarted alone.
        ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();
        if (endRestartGroup != null) {
            // The update lambda captures the caller's $changed rather than the computed or, so a
            // restart starts again from the original bits.
            endRestartGroup.updateScope(new ComposeSlot(title2, $changed, 5));
        }
    }

    public static final void showEventVideoItem( MoreEvent event, Composer composer, int $changed) {
        MoreEvent event2 = event;
        Composer startRestartGroup = composer.startRestartGroup(-401558907);
        int or;
        if (($changed & 6) == 0) {
            // changedInstance compares by identity, so a new MoreEvent with equal contents still
            // counts as changed and the body runs again.
            int irawBits = startRestartGroup.changedInstance(event2) ? 4 : 2;
            or = irawBits | $changed;
        } else {
            or = $changed;
        }
        if (startRestartGroup.shouldExecute((or & 3) != 2, or & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-401558907, or, -1, "com.eltevio.android.feature.sle.component.EventVideoItem (MoreEventSection.kt:70)");
            }
            // The remembered lambda holds event2, so the video item content is drawn inside the
            // theme.
            BeaconTheme.ProvideBeaconTheme(true, ComposableLambdaKt.rememberComposableLambda(-1997195380, true, new ContentLambda(event2, 2), startRestartGroup, 54), startRestartGroup, 54, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            startRestartGroup.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();
        if (endRestartGroup != null) {
            // This uses the same update class as the footer below, told apart only by the last
            // constructor argument.
            endRestartGroup.updateScope(new MainContentUpdate(event2, $changed, 19));
        }
    }

    public static final void showLoadMoreFooter( ActionLambda action, Composer composer, int $changed) {
        ActionLambda action2 = action;
        Composer startRestartGroup = composer.startRestartGroup(-2017601798);
        int or;
        if (($changed & 6) == 0) {
            // Identity comparison again: passing a new ActionLambda instance each time makes the
            // footer body run on every recomposition.
            int irawBits = startRestartGroup.changedInstance(action2) ? 4 : 2;
            or = irawBits | $changed;
        } else {
            or = $changed;
        }
        if (startRestartGroup.shouldExecute((or & 3) != 2, or & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-2017601798, or, -1, "com.eltevio.android.feature.sle.component.LoadMoreFooter (MoreEventSection.kt:109)");
            }
            // The remembered lambda holds action2, so the footer content is drawn inside the
            // theme.
            BeaconTheme.ProvideBeaconTheme(true, ComposableLambdaKt.rememberComposableLambda(681729025, true, new ContentLambda(action2, 1), startRestartGroup, 54), startRestartGroup, 54, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            startRestartGroup.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new MainContentUpdate(action2, $changed, 18));
        }
    }
}
