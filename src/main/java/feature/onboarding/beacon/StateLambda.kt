/*
 * Holds one MutableState and chooses one of three behaviours by variant. It either updates a set
 * of selected host ids, sets a flag when a comment event arrives, or emits a floating action
 * button whose click action is remembered around the same state. Both arguments are untyped and
 * are cast per branch, so a caller passing the wrong types gets a ClassCastException.
 */
package feature.onboarding.beacon

import androidx.compose.material3.FloatingActionButtonKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.MutableState
import app.dispatch.CollectionUtils
import app.signals.ComposableSingletons_SleScreenKt
import preview.ToggleStateAction
import comments2.AvatarHolder
import comments2.CommentEvent
import host.Host

/**
 * Variants 0 and 1 act as data callbacks. Any other value makes invoke behave as a composable
 * taking a Composer and change flags.
 */
class StateLambda(
    @JvmField val state: MutableState<Any?>,
    @JvmField val variant: Int,
) : Function2<Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?) {
        when (variant) {
            0 -> {
                val host = p1 as Host
                val isExpanded = p2 as Boolean
                val hostId = host.hostId
                // Add or remove the host id in the selected set
                state.value = if (isExpanded) {
                    CollectionUtils.plus(state.value as Set<*>, hostId)
                } else {
                    CollectionUtils.minus(state.value as Set<*>, hostId)
                }
            }

            1 -> {
                (p1 as CommentEvent)
                (p2 as AvatarHolder)
                // Sets the flag to true on every call; this branch never resets it.
                state.value = true
            }

            else -> {
                val composer = p1 as Composer
                val changed = p2 as Int

                // Same skip rule as other composable bodies: changed = 2 lets an unchanged
                // recomposition skip, while changed = 1 runs the body.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            979366781,
                            changed,
                            -1,
                            "com.example.android.feature.sle.MainContent.<anonymous> (SleScreen.kt:70)",
                        )
                    }

                    // Builds the click action once per slot. Composer.Empty means nothing is
                    // stored yet, so a ToggleStateAction over state is created and remembered.
                    // Later recompositions get the same instance back, which keeps onClick stable.
                    val toggleExpanded = composer.rememberedValue().let { remembered ->
                        if (remembered === Composer.Companion.Empty) {
                            ToggleStateAction(state, 0).also {
                                composer.updateRememberedValue(it)
                            }
                        } else {
                            remembered
                        }
                    }

                    // Only onClick and the content lambda are supplied; the other parameters are
                    // passed as null or 0L.
                    FloatingActionButtonKt.`FloatingActionButton-X-z6DiA`(
                        toggleExpanded as () -> Unit,
                        null,
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        ComposableSingletons_SleScreenKt.lambda_SleScreenKt1,
                        composer,
                        12582918,
                        126,
                    )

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
