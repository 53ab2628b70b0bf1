/*
 * Runs one of fourteen fixed composable bodies, chosen by mode, around the stored content lambda;
 * any other mode value falls through to AccordionContent. Every branch follows the same order: ask
 * the composer whether the group must run, open an optional trace section, emit a layout node or
 * call content, close the trace, and otherwise skip to the group end. Modes 0, 2, 5 and 10 each
 * emit one box layout node around their content. Mode 0 also builds a mode 1 instance inside a
 * text-style provider, so those two modes work as a pair. An instance holds no mutable state,
 * because content and mode are fixed when it is constructed.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package feature.onboarding.beacon

import accordion.AccordionContent
import androidx.compose.animation.c_2
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp
import nodes.NodeUpdates
import theme.LocalSpacing
import theme.LocalTypography

// Each mode is a separate composable content block wrapping the given lambda.
@OptIn(InternalComposeApi::class)
class ComposableContentLambda(private val content: ComposableLambda?, private val mode: Int) : (Composer, Int) -> Unit {

    /**
     * changed carries the caller's change flags. Each branch reads only its low two bits to decide
     * between running and skipping, and passes changed on to traceEventStart unchanged.
     */
    override operator fun invoke(composer: Composer, changed: Int) {
        // Modes 1 to 10 call content with !!, so those modes need a non-null content. Mode 0 needs
        // it too, because it runs mode 1 internally. Modes 11 to 13 accept null, and the else
        // branch hands content to AccordionContent as it is.
        when (mode) {
            0 -> {
                // For changed = 2, (2 and 3) is 2, so the first argument is false and the composer
                // may skip the group. For changed = 0 or 3 it is true and the body runs.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // Each traceEventStart is guarded by isTraceInProgress, and a matching guarded
                    // traceEventEnd follows, so the start and end calls stay balanced whether
                    // tracing is on or off.
                    if (isTraceInProgress()) {
                        traceEventStart(-445290476, changed, -1,
                            "com.example.android.feature.onboarding.beacon.PromoBadge.<anonymous> (BeaconSubscriptionScreen.kt:758)")
                    }
                    // This inner trace section only wraps the spacing read below. It is closed
                    // before any layout work, so it nests fully inside the outer section.
                    if (isTraceInProgress()) {
                        traceEventStart(1375972680, 0, -1,
                            "com.example.android.core.designsystem.theme.beacon.BeaconTheme.<get-spacing> (Theme.kt:45)")
                    }
                    // The spacing value comes from the LocalSpacing composition local, so it
                    // follows whatever value an ancestor provides.
                    val spacing = composer.consume(LocalSpacing)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                    // For spacing.small = 4.dp, the badge content gets 4.dp of padding on the left
                    // and right and a fixed 2.dp on the top and bottom.
                    val modifier = Modifier.padding(horizontal = spacing.small, vertical = 2.dp)
                    // The box aligns its children to the top-start corner and does not pass its
                    // minimum constraints on to them.
                    val policy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                    // This hash and the local map are captured before the node starts and are
                    // written into the node by the NodeUpdates calls below.
                    val hashCode = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = composer.materializeModifier(modifier)
                    val companion = ComposeUiNode.Companion
                    val constructor = companion.Constructor
                    // The applier is checked before startReusableNode, so a composer without an
                    // applier is flagged through invalidApplier before any node is created or
                    // reused.
                    if (composer.applier == null) {
                        invalidApplier()
                    }
                    // startReusableNode must be paired with the endNode further down. While
                    // inserting, a new node is built from the constructor; otherwise the existing
                    // node at this position is reused.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    // The updater writes the measure policy and locals first, then the key hash,
                    // and only then the materialized modifier. The setter used for the modifier is
                    // the one returned by applyKeyHashAndGetSetModifier.
                    val updater = Updater<ComposeUiNode>(composer)
                    NodeUpdates.applyPolicyAndLocals(companion, updater, policy, composer, localMap)
                    updater.set(materialized, NodeUpdates.applyKeyHashAndGetSetModifier(companion, updater, hashCode, composer))
                    if (isTraceInProgress()) {
                        traceEventStart(-1003923360, 0, -1,
                            "com.example.android.core.designsystem.theme.beacon.BeaconTheme.<get-typography> (Theme.kt:57)")
                    }
                    // Typography is read the same way as spacing, inside its own guarded trace
                    // section.
                    val typography = composer.consume(LocalTypography)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                    // The labelSmall style applies to everything the nested mode 1 instance emits.
                    // That instance is remembered under key -241210051, the same key that mode 1
                    // passes to traceEventStart.
                    ProvideTextStyle(typography.labelSmall,
                        rememberComposableLambda(-241210051, true, ComposableContentLambda(content, 1), composer, 54),
                        composer, 48)
                    // endNode comes after ProvideTextStyle, so the text emitted by mode 1 becomes
                    // a child of this padded box.
                    composer.endNode()
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    // When the group is skipped, skipToGroupEnd keeps the composer's slot position
                    // in step with what was recorded last time.
                    composer.skipToGroupEnd()
                }
            }
            1 -> {
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(-241210051, changed, -1,
                            "com.example.android.feature.onboarding.beacon.PromoBadge.<anonymous>.<anonymous>.<anonymous> (BeaconSubscriptionScreen.kt:760)")
                    }
                    // Modes 1, 3, 4, 6, 7, 8 and 9 share this body: they call content with no
                    // change flags and emit no layout of their own.
                    content!!.invoke(composer, 0)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            2 -> {
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(1566051101, changed, -1,
                            "com.example.android.feature.onboarding.beacon.BenefitItem.<anonymous>.<anonymous> (BeaconSubscriptionScreen.kt:736)")
                    }
                    // This is a fixed 16.dp by 16.dp box. The content inside is laid out within
                    // that square.
                    val modifier = Modifier.size(16.dp)
                    val policy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                    val hashCode = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = composer.materializeModifier(modifier)
                    val companion = ComposeUiNode.Companion
                    val constructor = companion.Constructor
                    if (composer.applier == null) {
                        invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    val updater = Updater<ComposeUiNode>(composer)
                    NodeUpdates.applyPolicyAndLocals(companion, updater, policy, composer, localMap)
                    updater.set(materialized, NodeUpdates.applyKeyHashAndGetSetModifier(companion, updater, hashCode, composer))
                    // Here content is called with BoxScopeInstance as its receiver, so the content
                    // can use box-scope modifiers against this 16.dp box.
                    content!!.invoke(BoxScopeInstance, composer, 6)
                    composer.endNode()
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            3 -> {
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(1307945676, changed, -1,
                            "com.example.android.feature.onboarding.beacon.BenefitItem.<anonymous>.<anonymous> (BeaconSubscriptionScreen.kt:742)")
                    }
                    content!!.invoke(composer, 0)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            4 -> {
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(-532475087, changed, -1,
                            "com.example.android.feature.videoplaylist.VideoPlaylistLayout.<anonymous>.<anonymous> (VideoPlaylistContentInterim.kt:328)")
                    }
                    content!!.invoke(composer, 0)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            5 -> {
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(-2114719669, changed, -1,
                            "com.example.android.core.ui.component.discussion.IssueDiscussionTopic.<anonymous> (DiscussionTopic.kt:225)")
                    }
                    if (isTraceInProgress()) {
                        traceEventStart(1375972680, 0, -1,
                            "com.example.android.core.designsystem.theme.beacon.BeaconTheme.<get-spacing> (Theme.kt:45)")
                    }
                    val spacing = composer.consume(LocalSpacing)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                    // For spacing.medium = 8.dp, the content is pushed 8.dp down from the top, and
                    // the other sides get no padding.
                    val modifier = Modifier.padding(top = spacing.medium)
                    val policy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                    // Unlike modes 0 and 2, this branch reads compoundKeyHash directly and
                    // compares it with the composer's remembered value itself.
                    val currentCompositeKeyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = composer.materializeModifier(modifier)
                    val companion = ComposeUiNode.Companion
                    val constructor = companion.Constructor
                    if (composer.applier == null) {
                        invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    val updater = Updater<ComposeUiNode>(composer)
                    // The value returned by c_2.l is passed to c_2.x only when the node is being
                    // inserted or the remembered value differs from the current hash. Otherwise
                    // the call is left out.
                    val setCompositeKeyHash = c_2.l(companion, updater, policy, composer, localMap)
                    if (composer.inserting || composer.rememberedValue() != currentCompositeKeyHash) {
                        c_2.x(setCompositeKeyHash, currentCompositeKeyHash, composer, currentCompositeKeyHash)
                    }
                    // The modifier is written after the hash step, using the companion's
                    // SetModifier setter.
                    updater.set(materialized, companion.SetModifier)
                    content!!.invoke(composer, 0)
                    composer.endNode()
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            6 -> {
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(1506063302, changed, -1,
                            "com.example.android.core.ui.component.discussion.DiscussionTopic.<anonymous>.<anonymous>.<anonymous>.<anonymous> (DiscussionTopic.kt:346)")
                    }
                    content!!.invoke(composer, 0)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            7 -> {
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(-285675409, changed, -1,
                            "com.example.android.core.ui.component.discussion.DiscussionTopic.<anonymous>.<anonymous>.<anonymous>.<anonymous> (DiscussionTopic.kt:354)")
                    }
                    content!!.invoke(composer, 0)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            8 -> {
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(-1800129980, changed, -1,
                            "com.example.android.core.ui.utils.getComponentHeight.<anonymous>.<anonymous>.<anonymous> (ComponentUtils.kt:33)")
                    }
                    content!!.invoke(composer, 0)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            9 -> {
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(-245031403, changed, -1,
                            "com.example.android.core.designsystem.theme.AppBackground.<anonymous> (Background.kt:19)")
                    }
                    content!!.invoke(composer, 0)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            10 -> {
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(716506120, changed, -1,
                            "com.example.android.core.ui.component.navigation.BeaconBaseTopAppBar.<anonymous> (BeaconBaseTopAppBar.kt:32)")
                    }
                    // wrapContentSize together with a Center policy lets the content take its own
                    // size and sit centred within whatever space the box receives.
                    val modifier = Modifier.wrapContentSize()
                    val policy = maybeCachedBoxMeasurePolicy(Alignment.Center, false)
                    val currentCompositeKeyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = composer.materializeModifier(modifier)
                    val companion = ComposeUiNode.Companion
                    val constructor = companion.Constructor
                    if (composer.applier == null) {
                        invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    val updater = Updater<ComposeUiNode>(composer)
                    val setCompositeKeyHash = c_2.l(companion, updater, policy, composer, localMap)
                    if (composer.inserting || composer.rememberedValue() != currentCompositeKeyHash) {
                        c_2.x(setCompositeKeyHash, currentCompositeKeyHash, composer, currentCompositeKeyHash)
                    }
                    updater.set(materialized, companion.SetModifier)
                    content!!.invoke(composer, 0)
                    composer.endNode()
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            11 -> {
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(447340742, changed, -1,
                            "com.example.android.core.ui.component.navigation.BeaconBaseTopAppBar.<anonymous> (BeaconBaseTopAppBar.kt:30)")
                    }
                    // The null and non-null cases open replace groups with different keys, so the
                    // two cases are recorded as distinct group structures.
                    if (content == null) {
                        composer.startReplaceGroup(-555456461)
                    } else {
                        composer.startReplaceGroup(397724046)
                        content.invoke(composer, 0)
                    }
                    // endReplaceGroup runs after either branch, so every startReplaceGroup above
                    // is closed exactly once.
                    composer.endReplaceGroup()
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            12 -> {
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(457978615, changed, -1,
                            "com.example.android.core.ui.component.navigation.SearchHeader.<anonymous> (HeaderComponent.kt:138)")
                    }
                    if (content == null) {
                        composer.startReplaceGroup(-1470161822)
                    } else {
                        composer.startReplaceGroup(2030785407)
                        content.invoke(composer, 0)
                    }
                    composer.endReplaceGroup()
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            13 -> {
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(1318549609, changed, -1,
                            "com.example.android.core.ui.component.navigation.PrimaryHeader.<anonymous> (HeaderComponent.kt:94)")
                    }
                    if (content == null) {
                        composer.startReplaceGroup(-859469392)
                    } else {
                        composer.startReplaceGroup(110822513)
                        content.invoke(composer, 0)
                    }
                    composer.endReplaceGroup()
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                // Every mode outside 0 to 13, including negative values, reaches this branch.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(514244799, changed, -1,
                            "com.example.android.core.ui.component.accordion.Accordion.<anonymous> (Accordion.kt:140)")
                    }
                    // content is passed through without a null check. The full-width modifier
                    // makes the accordion content span its parent's width.
                    AccordionContent(6, composer, content, Modifier.fillMaxWidth())
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
