/*
 * Emits one of four Compose contents from a single lambda object: a flip card face, a playlist
 * screen header, a countdown banner and a search header. The kind fixed at construction decides
 * which body runs, and invoke casts its two arguments to the Composer and the changed-bits Int
 * before dispatching to that body. The untyped slots contentA, contentB and extra, plus flag,
 * carry each body's inputs, and each body casts them to the types it needs. If the slot contents
 * do not match the kind, composition fails with a ClassCastException. Every body uses the same
 * skip check, optional tracing and balanced group calls.
 */
package app.onboarding

import androidx.compose.animation.c_2
import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.IntrinsicKt
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.text.BasicTextFieldKt
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.EffectsKt
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusRequesterModifierKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import app.ui.dispatch.ComposableLambda2
import app.ui.header2.HeaderComponentKt2
import app.ui.header2.RequestFocusEffect
import app.videoplaylist.PlaylistState
import app.screen.ElectionCountdownKt
import app.countdown.CountdownState
import app.designsystem.layout.WindowInfo
import feature.onboarding.beacon.ScreenContentLambda
import designsystem.icons.AppColors
import designsystem.icons.Spacing
import app.ui.util.NodeFactory
import kotlin.jvm.functions.Function1

/**
 * Composable lambda body shared by several screens; [kind] selects which content is emitted.
 */
class ComposeLambdaWrapper(@JvmField val contentA: Any?, @JvmField val contentB: Any?, @JvmField val extra: Any?, @JvmField val flag: Boolean, @JvmField val kind: Int) : Wm.m<Any?, Any?, Any?> {

    /**
     * Flip card form (kind 0): c and d become the front and back content, e is the rotation State
     * read by invokeFlipCard, and b is passed on to the front content.
     */
    constructor(c: ComposableLambda, b: Boolean, d: ComposableLambda, e: State<*>) : this(c, d, e, b, 0)

    /**
     * Search header form (kind 3): c is the query text, d is the value-change callback handed to
     * the text field, e is the placeholder text, and b decides whether the focus effect is
     * launched. Kinds 1 and 2 can only be built through the primary constructor.
     */
    constructor(c: String, d: Function1<*, *>?, e: String, b: Boolean) : this(c, d, e, b, 3)

    override operator fun invoke(o: Any?, o1: Any?): Any? {
        // Any kind other than 0, 1 or 2 falls through to the search header rather than failing
        // here.
        when (kind) {
            0 -> {
                return invokeFlipCard(o as Composer, o1 as Int)
            }
            1 -> {
                return invokePlaylistHeader(o as Composer, o1 as Int)
            }
            2 -> {
                return invokeCountdown(o as Composer, o1 as Int)
            }
            else -> {
                return invokeSearchHeader(o as Composer, o1 as Int)
            }
        }
    }

    private fun invokeFlipCard(composer: Composer, int: Int): Any {
        // When the low two bits of the changed mask equal 2, the caller reported no parameter
        // change and the composer may decline to execute. In that case skipToGroupEnd below keeps
        // the previous output in place.
        if (composer.shouldExecute((int and 3) != 2, int and 1)) {
            if (ComposerKt.isTraceInProgress()) {
                // Tracing starts only while a trace is running, and it must be matched by the
                // traceEventEnd after the content.
                ComposerKt.traceEventStart(690939401, int, -1, "com.eltevio.android.feature.onboarding.OnboardingFlipCard.<anonymous> (OnboardingScreenContent.kt:285)")
            }
            // The front side is shown until the card has rotated past 90 degrees.
            if (((extra as State<*>).value as Number).toFloat() < 90f) {
                // The two branches open replace groups with distinct keys, so their slots are not
                // mixed when the angle crosses the boundary. An angle of exactly 90 already
                // selects the back: 45 shows the front, while 90 and 135 show the back.
                composer.startReplaceGroup(-2002523318)
                val frontContent = contentA as ComposableLambda
                // Only the front content receives flag; the back content is called with the
                // composer alone.
                frontContent.invoke(flag, composer, 0)
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(-2002471052)
                val backContent = contentB as ComposableLambda
                backContent.invoke(composer, 0)
                composer.endReplaceGroup()
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
        return Hm.B.a
    }

    private fun invokePlaylistHeader(composer: Composer, changed: Int): Any {
        if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(50005740, changed, -1, "com.eltevio.android.feature.videoplaylist.VideoPlaylistScreen.<anonymous> (VideoPlaylistScreen.kt:111)")
            }
            // With flag set nothing is drawn, but an empty group with its own key is still opened
            // so the single endReplaceGroup after the branch stays balanced.
            if (!flag) {
                composer.startReplaceGroup(-632604901)
                val titleContent = ScreenContentLambda(contentB as NodeFactory, 4)
                // rememberComposableLambda keeps the same lambda instance at this key across
                // recompositions and swaps in the new body, so the header is not handed a new
                // object on every pass.
                val title = ComposableLambdaKt.rememberComposableLambda(1070742524, true, titleContent, composer, 54)
                val actionsContent = ComposableLambda2(extra as PlaylistState?, 8)
                val actions = ComposableLambdaKt.rememberComposableLambda(1148863613, true, actionsContent, composer, 54)
                // The fifth argument is the negation of isLandscape, so that header option is on
                // in portrait and off in landscape. The title and actions are built from contentB
                // and extra.
                HeaderComponentKt2.secondaryHeader(null, title, actions, null, !(contentA as WindowInfo).isLandscape, composer, 432, 9)
            } else {
                composer.startReplaceGroup(-636882250)
            }
            composer.endReplaceGroup()
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
        return Hm.B.a
    }

    private fun invokeCountdown(composer: Composer, changed: Int): Any {
        if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1710030123, changed, -1, "com.eltevio.android.core.ui.component.countdown.ElectionCountdownComponent.<anonymous>.<anonymous> (ElectionCountdownComponent.kt:103)")
            }
            // The shared outer modifier spans the full width, takes its height from the tallest
            // child's maximum intrinsic height, and paints the app background. Both layouts below
            // start from it.
            val modifier_1 = SizeKt.`fillMaxWidth$default`(Modifier.Companion, 0f, 1, null)
            val modifier_2 = IntrinsicKt.height(modifier_1, IntrinsicSize.Max)
            val modifier_3 = BackgroundKt.`background-bw27NRU$default`(modifier_2, AppColors.background, null, 2, null)
            val primaryText = contentA as String
            val secondaryText = contentB as String
            // The State is read inside each branch when the countdown is emitted, so a new value
            // recomposes this body.
            val state = extra as State<*>
            // flag picks a side-by-side Row layout; otherwise the flag and the countdown are
            // stacked inside a Box.
            if (flag) {
                composer.startReplaceGroup(-900065237)
                val alignment_vertical = Alignment.Companion.CenterVertically
                // Row children are laid out from the start edge and centered vertically within the
                // intrinsic height.
                val mp = RowKt.rowMeasurePolicy(Arrangement.Start, alignment_vertical, composer, 48)
                val keyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
                val comp = composer.currentCompositionLocalMap
                val mod = ComposedModifierKt.materializeModifier(composer, modifier_3)
                val lambda = ComposeUiNode.Companion.Constructor
                // Node emission follows a fixed order: the applier check, then a new node when
                // inserting or reuse of the existing one when recomposing, then the measure
                // policy, locals, key hash and modifier are set on it. The same order repeats for
                // every layout node in this file.
                if (composer.applier == null) ComposablesKt.invalidApplier()
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(lambda)
                } else {
                    composer.useNode()
                }
                val composer_impl = Updater.`constructor-impl`(composer)
                val composer_impl_1 = c_2.l(ComposeUiNode.Companion, composer_impl, mp, composer_impl, comp)
                // Re-key the node when the composite key hash changed.
                if (composer_impl.inserting || composer_impl.rememberedValue() != keyHash) {
                    c_2.x(composer_impl_1, keyHash, composer_impl, keyHash)
                }
                Updater.`set-impl`(composer_impl, mod, ComposeUiNode.Companion.SetModifier)
                val rowscope = RowScopeInstance
                ElectionCountdownKt.countdownFlag(null, composer, 0)
                // Weight 1 gives the countdown box all the width left after the flag.
                // fillMaxHeight stretches it to the row's intrinsic height, so the centered
                // countdown sits mid-row.
                val modifier_4 = RowScope.`weight$default`(rowscope, Modifier.Companion, 1f, false, 2, null)
                val modifier_5 = SizeKt.`fillMaxHeight$default`(modifier_4, 0f, 1, null)
                val mp_1 = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.Center, false)
                val keyHash_1 = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
                val comp_1 = composer.currentCompositionLocalMap
                val mod_1 = ComposedModifierKt.materializeModifier(composer, modifier_5)
                val lambda_1 = ComposeUiNode.Companion.Constructor
                if (composer.applier == null) ComposablesKt.invalidApplier()
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(lambda_1)
                } else {
                    composer.useNode()
                }
                val composer_impl_2 = Updater.`constructor-impl`(composer)
                val composer_impl_3 = c_2.l(ComposeUiNode.Companion, composer_impl_2, mp_1, composer_impl_2, comp_1)
                if (composer_impl_2.inserting || composer_impl_2.rememberedValue() != keyHash_1) {
                    c_2.x(composer_impl_3, keyHash_1, composer_impl_2, keyHash_1)
                }
                Updater.`set-impl`(composer_impl_2, mod_1, ComposeUiNode.Companion.SetModifier)

                // countdownOrExpired receives the current CountdownState together with the primary
                // and secondary texts taken from contentA and contentB.
                ElectionCountdownKt.countdownOrExpired(state.value as CountdownState, primaryText, secondaryText, composer, 0)
                // The first endNode closes the inner box and the second closes the Row. Swapping
                // or dropping either would unbalance the node tree.
                composer.endNode()
                composer.endNode()
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(-899517932)
                // The outer box aligns at top start and draws its children in order, so the
                // full-size centered box added after the flag is drawn over the flag.
                var alignment = Alignment.Companion.TopStart
                val mp_2 = BoxKt.maybeCachedBoxMeasurePolicy(alignment, false)
                val keyHash_2 = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
                val comp_2 = composer.currentCompositionLocalMap
                val mod_2 = ComposedModifierKt.materializeModifier(composer, modifier_3)
                val lambda_2 = ComposeUiNode.Companion.Constructor
                if (composer.applier == null) ComposablesKt.invalidApplier()
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(lambda_2)
                } else {
                    composer.useNode()
                }
                val composer_impl_4 = Updater.`constructor-impl`(composer)
                val composer_impl_5 = c_2.l(ComposeUiNode.Companion, composer_impl_4, mp_2, composer_impl_4, comp_2)
                if (composer_impl_4.inserting || composer_impl_4.rememberedValue() != keyHash_2) {
                    c_2.x(composer_impl_5, keyHash_2, composer_impl_4, keyHash_2)
                }
                Updater.`set-impl`(composer_impl_4, mod_2, ComposeUiNode.Companion.SetModifier)

                ElectionCountdownKt.countdownFlag(null, composer, 0)
                // fillMaxSize makes the inner box cover the outer box, which is as tall as its
                // tallest child, so the countdown is centered over the whole banner.
                val modifier_6 = SizeKt.`fillMaxSize$default`(Modifier.Companion, 0f, 1, null)
                alignment = Alignment.Companion.Center
                val mp_3 = BoxKt.maybeCachedBoxMeasurePolicy(alignment, false)
                val keyHash_3 = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
                val comp_3 = composer.currentCompositionLocalMap
                val mod_3 = ComposedModifierKt.materializeModifier(composer, modifier_6)
                val lambda_3 = ComposeUiNode.Companion.Constructor
                if (composer.applier == null) ComposablesKt.invalidApplier()
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(lambda_3)
                } else {
                    composer.useNode()
                }
                val composer_impl_6 = Updater.`constructor-impl`(composer)
                val composer_impl_7 = c_2.l(ComposeUiNode.Companion, composer_impl_6, mp_3, composer_impl_6, comp_3)
                if (composer_impl_6.inserting || composer_impl_6.rememberedValue() != keyHash_3) {
                    c_2.x(composer_impl_7, keyHash_3, composer_impl_6, keyHash_3)
                }
                Updater.`set-impl`(composer_impl_6, mod_3, ComposeUiNode.Companion.SetModifier)

                ElectionCountdownKt.countdownOrExpired(state.value as CountdownState, primaryText, secondaryText, composer, 0)
                // Closes the inner box, then the outer one, mirroring the Row branch.
                composer.endNode()
                composer.endNode()
                composer.endReplaceGroup()
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
        return Hm.B.a
    }

    private fun invokeSearchHeader(composer: Composer, changed: Int): Any {
        if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(24014934, changed, -1, "com.eltevio.android.core.ui.component.navigation.SearchHeader.<anonymous> (HeaderComponent.kt:140)")
            }
            // The root box spans the full width, with Spacing.small padding on the top and bottom
            // only. It aligns children to center start, so the field and the placeholder overlap
            // at the same spot.
            val modifier_1 = PaddingKt.`padding-VpY3zN4$default`(SizeKt.`fillMaxWidth$default`(Modifier.Companion, 0f, 1, null), 0f, Spacing.small, 1, null)
            val align = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.CenterStart, false)
            val keyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
            val comp = composer.currentCompositionLocalMap
            val mod = ComposedModifierKt.materializeModifier(composer, modifier_1)
            val lambda = ComposeUiNode.Companion.Constructor
            if (composer.applier == null) ComposablesKt.invalidApplier()
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(lambda)
            } else {
                composer.useNode()
            }
            val composer_impl = Updater.`constructor-impl`(composer)
            val composer_impl_1 = c_2.l(ComposeUiNode.Companion, composer_impl, align, composer_impl, comp)
            if (composer_impl.inserting || composer_impl.rememberedValue() != keyHash) {
                c_2.x(composer_impl_1, keyHash, composer_impl, keyHash)
            }
            Updater.`set-impl`(composer_impl, mod, ComposeUiNode.Companion.SetModifier)

            // The FocusRequester is created on the first composition, when the slot holds Empty,
            // and is then stored. Every later recomposition reuses the same instance that the
            // modifier and the effect refer to.
            var remembered_value = composer.rememberedValue()
            if (remembered_value == Composer.Companion.Empty) {
                remembered_value = FocusRequester()
                composer.updateRememberedValue(remembered_value)
            }
            val focus_requester = remembered_value as FocusRequester
            val theme = MaterialTheme
            val i = MaterialTheme.`$stable`
            // The titleSmall typography is copied with only the font weight changed to SemiBold.
            val style = TextStyle.`copy-p1EtxEg$default`(theme.getTypography(composer, i).titleSmall, 0L, 0L, FontWeight.Companion.SemiBold, null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777211, null)
            val modifier_2 = SizeKt.`fillMaxWidth$default`(Modifier.Companion, 0f, 1, null)
            val modifier_3 = FocusRequesterModifierKt.focusRequester(modifier_2, focus_requester)
            val query = contentA as String
            // The field shows contentA and reports edits through contentB without keeping text of
            // its own. The query on screen therefore changes only when the caller passes a new
            // value back in.
            BasicTextFieldKt.BasicTextField(query, contentB as Function1<*, *>?, modifier_3, false, false, style, null, null, true, 0, 0, null, null, null, null, null, composer, 100663296, 0, 65240)
            // Placeholder is shown while the query is empty.
            if (query.length == 0) {
                composer.startReplaceGroup(689307248)
                val text_color = AppColors.textSecondary
                val placeholder_style = TextStyle.`copy-p1EtxEg$default`(theme.getTypography(composer, i).titleSmall, 0L, 0L, FontWeight.Companion.SemiBold, null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777211, null)
                // The placeholder takes its text from extra and uses the secondary text color with
                // the same SemiBold style. It is emitted after the field in the same box, so it
                // draws over the empty field.
                TextKt.`Text--4IGK_g`(extra as String?, null, text_color, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, placeholder_style, composer, 0, 0, 65530)
            } else {
                composer.startReplaceGroup(683737106)
            }
            composer.endReplaceGroup()
            // With flag set, a remembered effect built from the focus requester is launched. With
            // flag clear, only an empty group is opened so the following endReplaceGroup stays
            // balanced.
            if (flag) {
                composer.startReplaceGroup(689684456)
                var remembered_value_1 = composer.rememberedValue()
                if (remembered_value_1 == Composer.Companion.Empty) {
                    remembered_value_1 = RequestFocusEffect(focus_requester, null)
                    composer.updateRememberedValue(remembered_value_1)
                }
                val effect = remembered_value_1 as Wm.m<*, *, *>
                val unit = Hm.B.a
                // LaunchedEffect restarts only when its key compares unequal to the previous one.
                // With an unchanging key, the effect starts once when this branch enters
                // composition and is cancelled when it leaves.
                EffectsKt.LaunchedEffect(unit, effect, composer, 6)
            } else {
                composer.startReplaceGroup(683737106)
            }
            composer.endReplaceGroup()
            // Closes the root box opened above; this must come after both replace groups have
            // ended.
            composer.endNode()
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
        return Hm.B.a
    }
}
