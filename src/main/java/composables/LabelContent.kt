/*
 * Supplies the body of a composable content lambda as a Function3 whose arguments are a scope, the
 * Composer and the change flags. variant picks one of four layouts for text. 0 centers it in a
 * full-size Box, 1 draws a tagged heading of up to two lines in the theme's section color, and 2
 * draws it in the small bold label style. Any other value cuts it to 100 characters plus an
 * ellipsis on up to three lines. Every branch skips its body unless shouldExecute requires running
 * it, and wraps the body in trace calls while a trace is recording.
 */
package composables

import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.TestTagKt
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import app.designsystem.theme.BeaconTheme
import app.designsystem.theme.ColorRoles
import app.designsystem.theme.BeaconTypography
import app.dispatch.ComposeNodeHelper
import app.events2.TagParserKt

/**
 * text and variant are fixed at construction and are the only state the branches read, so the
 * instance can be wrapped and remembered as a composable lambda.
 */
class LabelContent(
    @JvmField val text: String,
    @JvmField val variant: Int
) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * o is the receiver scope and is never read; o1 must be a Composer and o2 an Int, or the casts
     * throw.
     */
    override fun invoke(
        o: Any?,
        o1: Any?,
        o2: Any?
    ): Any? {
        when (variant) {
        0 -> {
            val composer = o1 as Composer
            val changed = o2 as Int

            // 0x11 keeps bit 16 and the low bit. Example: flags 16 give 16, so the body may be
            // skipped; flags 17 give 17, and flags without bit 16 give a value other than 16, so
            // the body runs.
            if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                if (isTraceInProgress()) {
                    traceEventStart(-1223717020, changed, -1,
                        "com.example.android.feature.settings.section.minotro.components.tokens.BorderComponent.<anonymous> (BorderTokens.kt:59)")
                }
                // The Box fills the space its parent gives it, and its measure policy centers the
                // child without passing minimum constraints on.
                val modifier: Modifier = SizeKt.fillMaxSize(Modifier.Companion, 1.0f)
                val policy: MeasurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(
                    Alignment.Companion.getCenter(),
                    false,
                )
                // The composite key hash and current composition locals are captured before the
                // node starts, because both belong to this position in the composition and are
                // written to the node below.
                val hashCode: Int = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                val localMap: CompositionLocalMap = composer.getCurrentCompositionLocalMap()
                val materialized: Modifier = ComposedModifierKt.materializeModifier(composer, modifier)
                val companion = ComposeUiNode.Companion
                val constructor = companion.getConstructor()
                // A node cannot be emitted without an applier, so invalidApplier is reached first
                // in that case.
                if (composer.getApplier() == null) ComposablesKt.invalidApplier()
                // startReusableNode must come before createNode or useNode and is balanced by
                // endNode after the Text. The first composition builds a new node; later passes
                // reuse the existing one.
                composer.startReusableNode()
                if (composer.getInserting()) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                val nodeComposer: Composer = Updater.constructor_impl(composer)
                // The node gets the Box measure policy and the captured locals, then the
                // materialized modifier together with the composite key hash.
                ComposeNodeHelper.applyMeasurePolicyAndLocals(
                    companion,
                    nodeComposer,
                    policy,
                    nodeComposer,
                    localMap,
                )
                Updater.set_impl(
                    nodeComposer,
                    materialized,
                    ComposeNodeHelper.applyCompositeKeyHash(companion, nodeComposer, hashCode, nodeComposer),
                )
                val boxScope = BoxScopeInstance.INSTANCE
                // Emitted before endNode, so the Text becomes the Box's child; centered text
                // alignment also centers wrapped lines.
                TextKt.Text(
                    text,
                    null,
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    TextAlign.box_impl(TextAlign.Companion.getCenter_e0LSkKk()),
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    null,
                    composer,
                    0,
                    0,
                    130558,
                )
                composer.endNode()
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                // When skipped, the Box and text emitted earlier stay as they are.
                composer.skipToGroupEnd()
            }
            return Unit
        }
        1 -> {
            val composer = o1 as Composer
            val changed = o2 as Int

            if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                if (isTraceInProgress()) {
                    traceEventStart(2083380194, changed, -1,
                        "com.example.android.feature.connect.ama.PlaylistContent.<anonymous>.<anonymous>.<anonymous> (AmaScreen.kt:103)")
                }
                // The tag lets UI tests find this title.
                val modifier: Modifier = TestTagKt.testTag(Modifier.Companion, "ama-video-title-id")
                if (isTraceInProgress()) {
                    traceEventStart(1872644002, 0, -1,
                        "com.example.android.core.designsystem.theme.beacon.BeaconTheme.<get-colors> (Theme.kt:37)")
                }
                // Colors and typography are read from composition locals, so the text follows the
                // theme that encloses it; the casts require ColorRoles and BeaconTypography
                // values.
                val colors = composer.consume(BeaconTheme.LocalColors) as ColorRoles
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
                val color = colors.section
                val overflow = TextOverflow.Companion.getEllipsis_gIe3tQ8()
                if (isTraceInProgress()) {
                    traceEventStart(-1003923360, 0, -1,
                        "com.example.android.core.designsystem.theme.beacon.BeaconTheme.<get-typography> (Theme.kt:57)")
                }
                val typography = composer.consume(BeaconTheme.LocalTypography) as BeaconTypography
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
                val style: TextStyle = typography.headingXsBoldSansSerif
                // Combines the tagged modifier, the section color, ellipsis overflow, a two-line
                // limit and the heading style, so a longer title ends in an ellipsis on its second
                // line.
                TextKt.Text(
                    text,
                    modifier,
                    color,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    overflow,
                    false,
                    2,
                    0,
                    null,
                    style,
                    composer,
                    48,
                    3120,
                    55288,
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
            return Unit
        }
        2 -> {
            val composer = o1 as Composer
            val changed = o2 as Int

            if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                if (isTraceInProgress()) {
                    traceEventStart(-1421320565, changed, -1,
                        "com.example.android.feature.sle.component.ButtonTab.<anonymous> (SleTabs.kt:98)")
                }
                if (isTraceInProgress()) {
                    traceEventStart(-1003923360, 0, -1,
                        "com.example.android.core.designsystem.theme.beacon.BeaconTheme.<get-typography> (Theme.kt:57)")
                }
                // Only the style comes from the theme here; color and the other settings come from
                // the style and Text itself.
                val typography = composer.consume(BeaconTheme.LocalTypography) as BeaconTypography
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
                val labelSmBold: TextStyle = typography.labelSmBold
                TextKt.Text(
                    text,
                    null,
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    labelSmBold,
                    composer,
                    0,
                    0,
                    65534,
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
            return Unit
        }
        else -> {
            val composer = o1 as Composer
            val changed = o2 as Int

            if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                if (isTraceInProgress()) {
                    traceEventStart(1903649247, changed, -1,
                        "com.example.android.core.ui.component.accordion.Accordion.<anonymous> (Accordion.kt:81)")
                }
                val pattern = TagParserKt.pattern
                // Long texts are cut to 100 characters and end with an ellipsis
                val label: String = if (text.length > 100) {
                    // Example: a 150-character text shows its first 100 characters plus the
                    // ellipsis, 101 in all; a text of exactly 100 characters is shown unchanged.
                    text.take(100) + "…"
                } else {
                    text
                }
                // Draws the possibly shortened label, not text, on at most three lines.
                TextKt.Text(
                    label,
                    null,
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    3,
                    0,
                    null,
                    null,
                    composer,
                    0,
                    3072,
                    122878,
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
            return Unit
        }
        }
    }
}
