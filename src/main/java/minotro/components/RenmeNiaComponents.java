/*
 * Emits a column layout node by hand, with children spaced by Spacing.medium and aligned to the
 * start. Inside it, RenmeNia is called once per entry of ShowHeaderPreviews.showHeaders, with that
 * entry's airTime and logoImageUrl and one fixed parsed color. Whenever the body runs, the
 * caller's modifier is replaced by Modifier.Companion, and that value is what the restart block
 * receives.
 */
package minotro.components;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.runtime.Applier;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;

import java.util.List;

import kotlin.jvm.functions.Function0;

import app.dispatch.ComposeNodeHelper;
import app.feed.ShowHeaderPreview;
import app.feed.ShowHeaderPreviews;
import app.login.ColorParser;
import app.screen.ComposableSwitchLambda;
import app.renmenia.RenmeNiaKt;
import designsystem.icons.Spacing;

public abstract class RenmeNiaComponents {
    public static final void Content(Modifier.Companion modifier, Composer composer, int i) {
        Composer startRestartGroup = composer.startRestartGroup(131113885);
        // OR-ing 6 fills the modifier's change bits, so bits 0–1 read 2 unless the lowest bit of i
        // is set.
        int i4 = i | 6;
        if (startRestartGroup.shouldExecute((i4 & 3) != 2, i4 & 1)) {
            modifier = Modifier.Companion;
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(131113885, i4, -1, "com.eltevio.android.feature.settings.section.minotro.components.RenmeNiaComponents (RenmeNiaComponents.kt:14)");
            }
            MeasurePolicy columnMeasurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.spacedBy_0680j_4(Spacing.medium), Alignment.Companion.getStart(), startRestartGroup, 0);
            // The key hash, the composition locals and the materialized modifier are read before
            // the node starts, because they describe this call site and are written onto the node
            // below.
            int currentCompositeKeyHash = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(startRestartGroup, 0));
            CompositionLocalMap currentCompositionLocalMap = startRestartGroup.getCurrentCompositionLocalMap();
            Modifier materializeModifier = ComposedModifierKt.materializeModifier(startRestartGroup, modifier);
            ComposeUiNode.Companion companion = ComposeUiNode.Companion;
            Function0 constructor = companion.getConstructor();
            // The node can only be emitted through an Applier; any other applier is reported
            // through invalidApplier.
            if (!(startRestartGroup.getApplier() instanceof Applier)) {
                ComposablesKt.invalidApplier();
            }
            startRestartGroup.startReusableNode();
            // On first composition a new node is built from ComposeUiNode's constructor; on later
            // ones the existing node is reused and only updated.
            if (startRestartGroup.getInserting()) {
                startRestartGroup.createNode(constructor);
            } else {
                startRestartGroup.useNode();
            }
            Composer composer4 = Updater.constructor_impl(startRestartGroup);
            // The measure policy and locals are set first, then the modifier together with the key
            // hash, so the node carries all of them before any child is composed.
            ComposeNodeHelper.setMeasurePolicyAndLocals(companion, composer4, columnMeasurePolicy, composer4, currentCompositionLocalMap);
            Updater.set_impl_2(composer4, materializeModifier, ComposeNodeHelper.applyCompositeKeyHash(companion, composer4, currentCompositeKeyHash, composer4));
            ColumnScopeInstance columnScopeInstance = ColumnScopeInstance.INSTANCE;
            // The replace group holds the loop's children apart from the node setup.
            startRestartGroup.startReplaceGroup(937577008);
            for (ShowHeaderPreview showHeaderPreview : (List<ShowHeaderPreview>) ShowHeaderPreviews.showHeaders) {
                String str = showHeaderPreview.airTime;
                // Each child gets 0 as its first argument, null before airTime, and the same color
                // parsed from one hex string.
                RenmeNiaKt.RenmeNia(0, ColorKt.Color(ColorParser.parseColor("#2B2220")), startRestartGroup, null, str, showHeaderPreview.logoImageUrl);
            }
            // Closes the replace group and the column node before checking tracing.
            if (ComposeNodeHelper.isTraceInProgress(startRestartGroup)) {
                ComposerKt.traceEventEnd();
            }
        } else {
            startRestartGroup.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new ComposableSwitchLambda(modifier, i, 16));
        }
    }
}
