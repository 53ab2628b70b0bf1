/*
 * Draws a fixed-size badge: a box sized, filled and shaped from BeaconTheme tokens, with a padded
 * icon centered in it. The code opens a restart group and uses the changed mask to decide whether
 * to run or skip. When it runs, it emits one layout node with a box measure policy. On exit it
 * registers a ScreenDispatchAdapter, so the group can re-run later with the same modifier and
 * flags.
 */
package app.discussion.component;

import app.designsystem.theme.BeaconTheme;

import app.dispatch.ComposeNodeHelper;

import feature.onboarding.beacon.ScreenDispatchAdapter;

import app.functions.NodeFactory;

import androidx.compose.foundation.BackgroundKt;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.res.PainterResources_androidKt;

public abstract class GatedBadgeKt {
    public static final void GatedBadge(final Modifier modifier, Composer composer, final int i2) {
        int i3;
        Composer composerStartRestartGroup = composer.startRestartGroup(2003340253);
        // When the bits under mask 6 are zero, the modifier's state is unknown, so the composer
        // compares it and records 4 if it changed or 2 if not; for example, i2 = 0 with an
        // unchanged modifier gives i3 = 2.
        if ((i2 & 6) == 0) {
            i3 = (composerStartRestartGroup.changed(modifier) ? 4 : 2) | i2;
        } else {
            i3 = i2;
        }
        // The body is skipped only when i3 & 3 equals 2, meaning the modifier is unchanged and the
        // force bit is clear; i3 = 2 skips, while i3 = 4 or 3 runs.
        if (composerStartRestartGroup.shouldExecute((i3 & 3) != 2, i3 & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(2003340253, i3, -1, "com.eltevio.android.feature.connect.discussion.component.GatedBadge (GatedBadge.kt:17)");
            }
            // Sizes the caller's modifier to the theme badge size, then paints the theme badge
            // background clipped to the theme badge shape.
            Modifier modifierBackground = BackgroundKt.background_bw27NRU(SizeKt.size_3ABfNKs(modifier, BeaconTheme.spacing(composerStartRestartGroup, 0).badgeSize), BeaconTheme.colors(composerStartRestartGroup, 0).badgeBackground(), BeaconTheme.shapes(composerStartRestartGroup).badgeShape);
            // Center alignment with propagateMinConstraints false places the icon in the middle of
            // the badge without stretching it to the box size.
            MeasurePolicy measurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getCenter(), false);
            int compositeKeyHash = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composerStartRestartGroup, 0));
            CompositionLocalMap currentCompositionLocalMap = composerStartRestartGroup.getCurrentCompositionLocalMap();
            Modifier materializedModifier = ComposedModifierKt.materializeModifier(composerStartRestartGroup, modifierBackground);
            ComposeUiNode.Companion companion = ComposeUiNode.Companion;
            NodeFactory constructor = companion.getConstructor();
            // A composer with no applier cannot insert nodes, so invalidApplier raises an error
            // before any node work starts.
            if (composerStartRestartGroup.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            // centered box that hosts the badge icon
            composerStartRestartGroup.startReusableNode();
            // On first composition a new node is built from the ComposeUiNode constructor; on
            // recomposition the existing node is reused.
            if (composerStartRestartGroup.getInserting()) {
                composerStartRestartGroup.createNode(constructor);
            } else {
                composerStartRestartGroup.useNode();
            }
            Composer updater = Updater.constructor_impl(composerStartRestartGroup);
            // Writes the measure policy and current composition locals into the node, then sets
            // the composite key hash and the materialized modifier.
            ComposeNodeHelper.setMeasurePolicyAndLocals(companion, updater, measurePolicy, updater, currentCompositionLocalMap);
            Updater.set_impl(updater, materializedModifier, ComposeNodeHelper.applyCompositeKeyHash(companion, updater, compositeKeyHash, updater));
            Modifier modifierPadding = PaddingKt.padding_3ABfNKs(Modifier.Companion, BeaconTheme.spacing(composerStartRestartGroup, 0).badgePadding);
            // A null content description marks the icon as decorative, and the flag 0x30 marks
            // that argument as static; the default mask 8 leaves the tint to Icon's default, so
            // the 0L passed there is not used as a color.
            IconKt.Icon_ww6aTOc(PainterResources_androidKt.painterResource(2131230887, composerStartRestartGroup, 0), (String) null, modifierPadding, 0L, composerStartRestartGroup, Painter.$stable | 0x30, 8);
            composerStartRestartGroup.endNode();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // Skipping jumps past the whole group and keeps the node emitted on an earlier pass.
            composerStartRestartGroup.skipToGroupEnd();
        }
        ScopeUpdateScope scopeUpdateScopeEndRestartGroup = composerStartRestartGroup.endRestartGroup();
        // If a scope is returned, it gets a callback built from the original modifier and i2
        // rather than i3, so the re-run starts from the caller's flags.
        if (scopeUpdateScopeEndRestartGroup != null) {
            scopeUpdateScopeEndRestartGroup.updateScope(new ScreenDispatchAdapter(modifier, i2, 7));
        }
    }
}
