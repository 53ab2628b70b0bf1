/*
 * Draws border token previews in Compose. BorderTokenList lays out a map's entries in a
 * LazyColumn, and BorderComponent draws one card whose black outline has the given width, with
 * LabelContent variant 0 centering the label inside it. Both functions open a restart group with a
 * fixed key and fold the caller's change flags into a dirty mask. They skip the body when nothing
 * changed, and on exit register a lambda that calls them again with the same arguments for
 * recomposition.
 */
package composables

import androidx.compose.foundation.BorderStrokeKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.lazy.LazyDslKt
import androidx.compose.material3.CardKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.ScopeUpdateScope
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import designsystem.icons.Spacing

abstract class BorderMinoTro {
        companion object {
                            /**
                             * Draws a full-width card 100 dp tall, outlined in black at width,
                             * with s centered inside. In i, the bits under mask 6 describe s,
                             * those under 48 describe width, and the low bit goes to
                             * shouldExecute.
                             */
                            @JvmStatic
                            fun BorderComponent(s: String, width: Float, composer: Composer, i: Int) {
                                val composer1 = composer.startRestartGroup(1297871254)
                                var dirty: Int
                                // Zero bits mean the caller did not report on s, so changed(s)
                                // decides: 4 marks it changed, 2 marks it the same.
                                if ((i and 6) == 0) {
                                    dirty = (if (composer1.changed(s)) 4 else 2) or i
                                } else {
                                    dirty = i
                                }
                                // Same rule for width, three bits higher: 32 changed, 16 same.
                                if ((i and 48) == 0) {
                                    dirty = dirty or (if (composer1.changed(width)) 32 else 16)
                                }
                                // 19 keeps both "same" bits plus the low bit, so the result is 18
                                // only when s and width were both reported unchanged. Example: i =
                                // 0 with nothing changed gives dirty 2 or 16 = 18, and the card
                                // may be skipped; if s changed, dirty is 4 or 16 = 20, 20 and 19 =
                                // 16, and the card is drawn again.
                                if (composer1.shouldExecute((dirty and 19) != 18, dirty and 1)) {
                                    if (isTraceInProgress()) {
                                        traceEventStart(
                                            1297871254,
                                            dirty,
                                            -1,
                                            "com.example.android.feature.settings.section.minotro.components.tokens.BorderComponent (BorderTokens.kt:48)"
                                        )
                                    }
                                    // Only the border width varies between calls; the height, full
                                    // width and black color are fixed.
                                    CardKt.Card(
                                        SizeKt.height_3ABfNKs(
                                            SizeKt.fillMaxWidth(
                                                Modifier.Companion,
                                                1.0f,
                                            ),
                                            Dp.constructor_impl(100.0f),
                                        ),
                                        null,
                                        null,
                                        null,
                                        BorderStrokeKt.BorderStroke_cXLIe8U(
                                            width,
                                            Color.Companion.getBlack_0d7_KjU(),
                                        ),
                                        ComposableLambdaKt.rememberComposableLambda(
                                            -1223717020,
                                            true,
                                            LabelContent(s, 0),
                                            composer1,
                                            54,
                                        ),
                                        composer1,
                                        196614,
                                        14,
                                    )
                                    if (isTraceInProgress()) {
                                        traceEventEnd()
                                    }
                                } else {
                                    // When skipped, the card emitted earlier stays as it was.
                                    composer1.skipToGroupEnd()
                                }
                                val scope: ScopeUpdateScope? = composer1.endRestartGroup()
                                // When a scope is returned, the lambda registered on it calls
                                // BorderComponent again with the same s and width; i or 1 sets the
                                // low bit that shouldExecute receives.
                                if (scope != null) {
                                    scope.updateScope { emitted: Composer, _: Int ->
                                        BorderComponent(
                                            s,
                                            width,
                                            emitted,
                                            updateChangedFlags(i or 1),
                                        )
                                    }
                                }
                            }

                            /**
                             * Shows every entry of map in a LazyColumn, 8 dp apart, padded left
                             * and right by the theme's main margin. Only one parameter is tracked,
                             * so only the bits under mask 6 of i describe map.
                             */
                            @JvmStatic
                            fun BorderTokenList(map: Map<*, *>, composer: Composer, i: Int) {
                                val composer1 = composer.startRestartGroup(852827792)
                                val dirty: Int
                                if ((i and 6) == 0) {
                                    // changedInstance compares by identity, so a new map with
                                    // equal contents still counts as changed.
                                    dirty = (if (composer1.changedInstance(map)) 4 else 2) or i
                                } else {
                                    dirty = i
                                }
                                // 3 keeps the "same" bit and the low bit. Example: with i = 0 and
                                // the same instance, dirty is 2, 2 and 3 = 2, and the list may be
                                // skipped; a new instance gives 4, 4 and 3 = 0, and the list is
                                // rebuilt.
                                if (composer1.shouldExecute((dirty and 3) != 2, dirty and 1)) {
                                    if (isTraceInProgress()) {
                                        traceEventStart(
                                            852827792,
                                            dirty,
                                            -1,
                                            "com.example.android.feature.settings.section.minotro.components.tokens.BorderTokens (BorderTokens.kt:27)"
                                        )
                                    }
                                    val vertical = Arrangement.spacedBy_0680j_4(
                                        Dp.constructor_impl(8.0f),
                                    )
                                    // The main margin goes to the left and right; nothing is added
                                    // above or below.
                                    val values: PaddingValues = PaddingKt.PaddingValues_YgX7TsA(
                                        Spacing.getMainMargin(
                                            composer1,
                                            0,
                                        ),
                                        0.0f,
                                    )
                                    // A new ListContentBuilder is built and stored only when map
                                    // is a different instance or nothing is remembered yet. An
                                    // unchanged map therefore reuses the same builder, and
                                    // LazyColumn receives a stable content lambda.
                                    val changedInstance = composer1.changedInstance(map)
                                    var cached: Any? = composer1.rememberedValue()
                                    if (changedInstance || cached === Composer.Companion.getEmpty()) {
                                        cached = ListContentBuilder(map, 0)
                                        composer1.updateRememberedValue(cached)
                                    }
                                    LazyDslKt.LazyColumn(
                                        null,
                                        null,
                                        values,
                                        false,
                                        vertical,
                                        null,
                                        null,
                                        false,
                                        null,
                                        cached as Function1<*, *>,
                                        composer1,
                                        24576,
                                        491,
                                    )
                                    if (isTraceInProgress()) {
                                        traceEventEnd()
                                    }
                                } else {
                                    composer1.skipToGroupEnd()
                                }
                                val scope: ScopeUpdateScope? = composer1.endRestartGroup()
                                if (scope != null) {
                                    // Recomposition calls this again with the same map, with the
                                    // low bit set in the flags.
                                    scope.updateScope { emitted: Composer, _: Int ->
                                        BorderTokenList(
                                            map,
                                            emitted,
                                            updateChangedFlags(i or 1),
                                        )
                                    }
                                }
                            }

    }
}
