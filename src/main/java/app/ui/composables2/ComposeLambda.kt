/*
 * Turns five stored untyped arguments into one of four composable bodies, chosen by an integer
 * kind fixed at construction. Callers invoke it with a Composer and change flags. Each branch
 * casts the arguments it needs, so a kind paired with arguments of the wrong types fails with
 * ClassCastException only when invoked. Kind 0 draws a themed card, kind 1 a Scaffold with profile
 * top bar and content, kind 2 forwards to a text context menu function, and every other kind shows
 * a topic modal drawer. Nothing is kept beyond the constructor values.
 */
package app.ui.composables2

import kotlin.Unit
import kotlin.jvm.functions.Function2
import app.designsystem.theme.BeaconTheme
import app.navigation4.SettingsActionInvoker
import app.profile2.ProfileViewModel
import app.ui.compose3.ScreenContentLambda
import app.profile2.ProfileScreenLambda
import app.ui.content.topicModalDrawer
import app.ui.content.TopicSelection
import app.ui.content.TopicSelectionListener
import feature.onboarding.beacon.ComposableContentLambda
import ui.accordion.ExpansionStates
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.contextmenu.internal.PlatformDefaultTextContextMenuProviders_androidKt
import androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProvider
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign

/**
 * The five arguments have no fixed meaning; each branch of invoke gives them its own roles and
 * types, so kind and argument order must agree.
 */
class ComposeLambda(
    val firstArg: Any?,
    val secondArg: Any?,
    val thirdArg: Any?,
    val fourthArg: Any?,
    val fifthArg: Any?,
    val kind: Int
) : Function2<Any?, Any?, Any?> {

    /**
     * p1 is always the Composer and p2 the change flags as an Int. Kinds 0, 1 and the drawer
     * return Unit; kind 2 returns whatever its call returns.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // The aliases run b through f for firstArg through fifthArg.
        val f = fifthArg
        val e = fourthArg
        val d = thirdArg
        val c = secondArg
        val b = firstArg
        when (kind) {
            // The card needs b as a Modifier and c, d, e and f as ComposableLambda instances.
            0 -> {
                runComposable(p1, p2) {
                    // Clipping comes before background, so the card colour is painted only inside
                    // cardShape.
                    Box(
                        modifier = (b as Modifier).clip(BeaconTheme.shapes.cardShape)
                            .background(BeaconTheme.colors.cardBackground),
                        contentAlignment = Alignment.Center
                    ) {
                        (c as ComposableLambda).invoke(this, p1 as Composer, 6)
                        // The Box draws its children in order, so c, invoked first with the Box
                        // scope, sits beneath this Column. The Column stacks e, d and f with
                        // itemSpacing between them.
                        Column(
                            modifier = Modifier.padding(
                                horizontal = BeaconTheme.spacing.horizontalPadding,
                                vertical = BeaconTheme.spacing.verticalPadding
                            ),
                            verticalArrangement = Arrangement.spacedBy(BeaconTheme.spacing.itemSpacing),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // e is wrapped so it runs as the content of a centred headline style.
                            // Any text it emits inherits that alignment unless it sets its own.
                            ProvideTextStyle(
                                value = BeaconTheme.typography.headlineStyle.copy(textAlign = TextAlign.Center),
                                content = rememberComposableLambda(
                                    1506063302, true, ComposableContentLambda(e as ComposableLambda, 6)
                                ) as @Composable () -> Unit
                            )
                            (d as ComposableLambda).invoke(p1 as Composer, 0)
                            // f gets the same treatment with the centred body style.
                            ProvideTextStyle(
                                value = BeaconTheme.typography.bodyStyle.copy(textAlign = TextAlign.Center),
                                content = rememberComposableLambda(
                                    -285675409, true, ComposableContentLambda(f as ComposableLambda, 7)
                                ) as @Composable () -> Unit
                            )
                        }
                    }
                }
                // Kinds 0, 1 and the drawer all end once their content has been composed.
                return Unit
            }
            // b is cast to Modifier.Companion, so it must be that exact object; a chained Modifier
            // would fail the cast. c feeds the top bar, while d, e and f feed the content.
            1 -> {
                runComposable(p1, p2) {
                    // Scaffold hands its inner PaddingValues to the content lambda, which is why
                    // that lambda takes a PaddingValues parameter.
                    Scaffold(
                        modifier = b as Modifier.Companion,
                        topBar = rememberComposableLambda(
                            -1370800840, true, ProfileScreenLambda(c as ProfileViewModel, 0)
                        ) as @Composable () -> Unit,
                        content = rememberComposableLambda(
                            -1798079805, true,
                            ScreenContentLambda(d as SettingsActionInvoker, e as ProfileViewModel, f as State<*>, 5)
                        ) as @Composable (PaddingValues) -> Unit
                    )
                }
                return Unit
            }
            // Unlike the other kinds, this skips runComposable and passes p1 and p2 straight
            // through as Composer and Int.
            2 -> return PlatformDefaultTextContextMenuProviders_androidKt.e(
                b as Modifier, c as MutableState<*>, d as m,
                e as BasicTextContextMenuProvider, f as kotlin.jvm.functions.Function0<Unit>,
                p1 as Composer, p2 as Int
            )
            else -> {
                // Any kind other than 0, 1 or 2, including negatives, reaches this drawer.
                runComposable(p1, p2) {
                    // The two 0L values and the final null are fixed here, so every drawer built
                    // through this class receives the same values for them.
                    topicModalDrawer(
                        b as kotlin.jvm.functions.Function0<Unit>, c as TopicSelection, d as List<*>,
                        Modifier, e as ExpansionStates, f as TopicSelectionListener,
                        0L, 0L, null
                    )
                }
                // The drawer's result, if any, is dropped and Unit returned.
                return Unit
            }
        }
    }

    // A composable block runs as a (Composer, Int) function, so it is invoked with the caller's composer and change flags.
    @Suppress("UNCHECKED_CAST", "CAST_NEVER_SUCCEEDS")
    private fun runComposable(composer: Any?, changed: Any?, content: @Composable () -> Unit) {
        (content as (Composer, Int) -> Unit)(composer as Composer, changed as Int)
    }
}
