/*
 * Supplies the content slot for three screens as one composable function object, with variant
 * choosing the branch. Each branch emits a Column layout node holding a primary and a tertiary
 * button, whose taps call onPrimaryClick and onSecondaryClick. Variants 0 and 1 read the theme
 * spacing and put it between the buttons; they differ only in the primary button's text. Any other
 * variant stacks the buttons from the top with no gap and gives both a test tag. Every branch
 * keeps the same order: decide whether to run or skip, open tracing, build or reuse the column
 * node, configure it, emit the children, then close the node and the trace.
 */
package feature.onboarding.beacon

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.StringResources_androidKt
import app.designsystem.theme.BeaconSpacing
import app.designsystem.theme.BeaconThemeLocals
import app.dispatch.ComposeNodeHelper
import app.ui.button.BeaconPrimaryButton
import app.ui.button.BeaconTertiaryButton

/**
 * Fields are set once at construction and read on every invocation. variant is matched as 0, 1 or
 * anything else, so values such as 2 or -1 all take the third branch.
 */
class ScreenContentLambda2(
    @JvmField val onPrimaryClick: () -> Unit,
    @JvmField val onSecondaryClick: () -> Unit,
    @JvmField val variant: Int,
) : Function2<Composer, Int, Unit> {
    /**
     * Runs the chosen branch against composer. changed carries the caller's change flags in its
     * low bits, and these decide whether the whole group may be skipped.
     */
    override fun invoke(composer: Composer, changed: Int) {
        when (variant) {
            0 -> {
                // The body runs unless the low two bits equal 2 and the composer allows skipping.
                // For example, changed = 2 gives (2 and 3) != 2 as false, so a recomposition with
                // unchanged input can jump to skipToGroupEnd. changed = 1 gives true, so the body
                // runs.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        // Opens the outer trace section, which stays open through the whole body.
                        // It is closed only by the traceEventEnd after endNode, so an early return
                        // added in between would leave it unbalanced.
                        ComposerKt.traceEventStart(
                            -532591231,
                            changed,
                            -1,
                            "com.example.android.feature.onboarding.beacon.BeaconNotificationScreen.<anonymous> (BeaconNotificationScreen.kt:47)",
                        )
                    }
                    // A second, nested trace section wraps only the spacing lookup. It is closed
                    // right after consume, before the outer section.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            1375972680,
                            0,
                            -1,
                            "com.example.android.core.designsystem.theme.beacon.BeaconTheme.<get-spacing> (Theme.kt:45)",
                        )
                    }
                    // Reads spacing from the composition local, so the column uses whichever
                    // BeaconSpacing an enclosing provider supplied at this point in the tree.
                    val spacing: BeaconSpacing = composer.consume(BeaconThemeLocals.LocalBeaconSpacing)
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                    // spacedBy puts itemSpacing only between adjacent children, not before the
                    // first or after the last, so two buttons get exactly one gap.
                    val verticalArrangement = Arrangement.spacedBy(spacing.itemSpacing)
                    // Column layout node holding the two buttons
                    val modifierCompanion = Modifier
                    // The column policy combines the spaced arrangement with start alignment, so
                    // both buttons line up at the leading edge.
                    val measurePolicy: MeasurePolicy = ColumnKt.columnMeasurePolicy(
                        verticalArrangement,
                        Alignment.Start,
                        composer,
                        0,
                    )
                    // Identifies this position in the composition and is written onto the node
                    // below. The value returned by getCurrentCompositeKeyHashCode is folded to an
                    // Int by hashCode.
                    val compositeKeyHash = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                    // Snapshot of the composition locals at this point, handed to the node
                    // together with its measure policy.
                    val localMap: CompositionLocalMap = composer.currentCompositionLocalMap
                    // Resolves any composed elements of the plain Modifier within this composition
                    // before the result is set on the node.
                    val materializedModifier = ComposedModifierKt.materializeModifier(composer, modifierCompanion)
                    val nodeCompanion = ComposeUiNode.Companion
                    val nodeConstructor = nodeCompanion.Constructor
                    // A node can only be emitted through an applier. Without one, invalidApplier
                    // throws before any node operation starts.
                    if (composer.applier == null) {
                        ComposablesKt.invalidApplier()
                    }
                    // Opens the node group, which must be paired with the endNode below. The
                    // buttons emitted in between become the column's children.
                    composer.startReusableNode()
                    // On first composition of this slot, inserting is true and a new layout node
                    // is created. On recomposition the existing node is reused instead, so the
                    // setters below update it rather than rebuild it.
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    // Wraps the composer so the following setters act on the current node.
                    val nodeComposer = Updater.`constructor-impl`(composer)
                    // Applies the measure policy and the locals map to the node through the shared
                    // helper.
                    ComposeNodeHelper.setMeasurePolicyAndLocals(
                        nodeCompanion,
                        nodeComposer,
                        measurePolicy,
                        nodeComposer,
                        localMap,
                    )
                    // Sets the materialized modifier and the key hash on the node. The hash setter
                    // is evaluated as an argument, so that call runs before the modifier is set.
                    Updater.`set-impl`(
                        nodeComposer,
                        materializedModifier,
                        ComposeNodeHelper.setCompositeKeyHash(nodeCompanion, nodeComposer, compositeKeyHash, nodeComposer),
                    )
                    val columnScope = ColumnScopeInstance
                    // Primary button, wired to onPrimaryClick. Its text is looked up through
                    // stringResource on each composition of this branch.
                    BeaconPrimaryButton(
                        text = StringResources_androidKt.stringResource(
                            R.string.beacon_onboarding_notifications_enable_button_text,
                            composer,
                            0,
                        ),
                        onClick = onPrimaryClick,
                        modifier = null,
                        enabled = false,
                        composer = composer,
                        changed = 0,
                        mask0 = 12,
                    )
                    // Tertiary button with the same text in variants 0 and 1, wired to
                    // onSecondaryClick.
                    BeaconTertiaryButton(
                        text = StringResources_androidKt.stringResource(
                            R.string.beacon_onboarding_see_all_stories_text,
                            composer,
                            0,
                        ),
                        onClick = onSecondaryClick,
                        modifier = null,
                        composer = composer,
                        changed = 0,
                        mask0 = 4,
                    )
                    // Closes the column node opened by startReusableNode, after both children have
                    // been emitted.
                    composer.endNode()
                    // Closes the outer trace section opened at the top of the branch.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    // Skipping is allowed and nothing changed, so the composer keeps everything
                    // previously emitted for this group, including both buttons.
                    composer.skipToGroupEnd()
                }
            }

            // Same layout as variant 0; only the trace label and the primary button's text differ.
            // A layout change therefore has to be made in both branches.
            1 -> {
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            885032993,
                            changed,
                            -1,
                            "com.example.android.feature.onboarding.beacon.BeaconPersonalizeScreen.<anonymous> (BeaconPersonalizeScreen.kt:58)",
                        )
                    }
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            1375972680,
                            0,
                            -1,
                            "com.example.android.core.designsystem.theme.beacon.BeaconTheme.<get-spacing> (Theme.kt:45)",
                        )
                    }
                    // Same spacing lookup as variant 0, bracketed by its own nested trace section.
                    val spacing: BeaconSpacing = composer.consume(BeaconThemeLocals.LocalBeaconSpacing)
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                    val verticalArrangement = Arrangement.spacedBy(spacing.itemSpacing)
                    // Column layout node holding the two buttons
                    val modifierCompanion = Modifier
                    val measurePolicy: MeasurePolicy = ColumnKt.columnMeasurePolicy(
                        verticalArrangement,
                        Alignment.Start,
                        composer,
                        0,
                    )
                    val compositeKeyHash = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                    val localMap: CompositionLocalMap = composer.currentCompositionLocalMap
                    val materializedModifier = ComposedModifierKt.materializeModifier(composer, modifierCompanion)
                    val nodeCompanion = ComposeUiNode.Companion
                    val nodeConstructor = nodeCompanion.Constructor
                    if (composer.applier == null) {
                        ComposablesKt.invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    val nodeComposer = Updater.`constructor-impl`(composer)
                    ComposeNodeHelper.setMeasurePolicyAndLocals(
                        nodeCompanion,
                        nodeComposer,
                        measurePolicy,
                        nodeComposer,
                        localMap,
                    )
                    Updater.`set-impl`(
                        nodeComposer,
                        materializedModifier,
                        ComposeNodeHelper.setCompositeKeyHash(nodeCompanion, nodeComposer, compositeKeyHash, nodeComposer),
                    )
                    val columnScope = ColumnScopeInstance
                    // Primary button with the personalize-feed text, wired to onPrimaryClick.
                    BeaconPrimaryButton(
                        text = StringResources_androidKt.stringResource(
                            R.string.beacon_onboarding_personalize_feed_text,
                            composer,
                            0,
                        ),
                        onClick = onPrimaryClick,
                        modifier = null,
                        enabled = false,
                        composer = composer,
                        changed = 0,
                        mask0 = 12,
                    )
                    BeaconTertiaryButton(
                        text = StringResources_androidKt.stringResource(
                            R.string.beacon_onboarding_see_all_stories_text,
                            composer,
                            0,
                        ),
                        onClick = onSecondaryClick,
                        modifier = null,
                        composer = composer,
                        changed = 0,
                        mask0 = 4,
                    )
                    composer.endNode()
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }

            else -> {
                // Taken for any variant other than 0 or 1. No spacing is read here, so only one
                // trace section is opened.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            1836923426,
                            changed,
                            -1,
                            "com.example.android.core.ui.component.forgotpassword.ForgotPasswordEmailScreen.<anonymous> (ForgotPasswordEmailScreen.kt:62)",
                        )
                    }
                    // Column layout node holding the two buttons
                    val modifierCompanion = Modifier
                    // Arrangement.Top stacks the buttons with no gap between them, unlike the
                    // spaced arrangement of variants 0 and 1.
                    val measurePolicy: MeasurePolicy = ColumnKt.columnMeasurePolicy(
                        Arrangement.Top,
                        Alignment.Start,
                        composer,
                        0,
                    )
                    // Here the key hash is read directly, without the hashCode fold used in the
                    // other branches.
                    val compositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
                    val localMap: CompositionLocalMap = composer.currentCompositionLocalMap
                    val materializedModifier = ComposedModifierKt.materializeModifier(composer, modifierCompanion)
                    val nodeCompanion = ComposeUiNode.Companion
                    val nodeConstructor = nodeCompanion.Constructor
                    if (composer.applier == null) {
                        ComposablesKt.invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    val nodeComposer = Updater.`constructor-impl`(composer)
                    val setCompositeKeyHash = androidx.compose.animation.c_2.l(
                        nodeCompanion,
                        nodeComposer,
                        measurePolicy,
                        nodeComposer,
                        localMap,
                    )
                    // The key hash is written only on first insertion or when it differs from the
                    // value remembered on the node's composer. An unchanged hash on recomposition
                    // skips the write.
                    if (nodeComposer.inserting || nodeComposer.rememberedValue() != compositeKeyHash) {
                        androidx.compose.animation.c_2.x(
                            setCompositeKeyHash,
                            compositeKeyHash,
                            nodeComposer,
                            compositeKeyHash,
                        )
                    }
                    // Sets the materialized modifier through the companion's SetModifier setter.
                    Updater.`set-impl`(nodeComposer, materializedModifier, nodeCompanion.SetModifier)
                    val columnScope = ColumnScopeInstance
                    // Each button carries a test tag, so UI tests can find it by that exact
                    // string; renaming a tag breaks those lookups.
                    BeaconPrimaryButton(
                        text = StringResources_androidKt.stringResource(
                            R.string.forgot_password_continue_btn,
                            composer,
                            0,
                        ),
                        onClick = onPrimaryClick,
                        modifier = Modifier.testTag(
                            "forgot_password_continue_button",
                        ),
                        enabled = false,
                        composer = composer,
                        changed = 384,
                        mask0 = 8,
                    )
                    BeaconTertiaryButton(
                        text = StringResources_androidKt.stringResource(
                            R.string.forgot_password_cancel_btn,
                            composer,
                            0,
                        ),
                        onClick = onSecondaryClick,
                        modifier = Modifier.testTag(
                            "forgot_password_cancel_button",
                        ),
                        composer = composer,
                        changed = 384,
                        mask0 = 0,
                    )
                    // Closes the column node after both tagged buttons, matching
                    // startReusableNode.
                    composer.endNode()
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
