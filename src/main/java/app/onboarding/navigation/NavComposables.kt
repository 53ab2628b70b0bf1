/*
 * Supplies composable content blocks that each wire the single onAction to one UI element: a
 * display-name screen, an icon button, two outlined secondary buttons or a clickable close icon.
 * invoke is called with a scope, the Composer and a changed bit mask, following the Compose lambda
 * calling convention. Most branches check whether they may skip, open a trace section while
 * tracing is active, emit their UI, then close the section. Spacing for the two buttons is read
 * from the LocalSpacing composition local, so it follows the surrounding theme.
 */
package app.onboarding.navigation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.ui3.ComposableSingletons2
import app.designsystem.theme.BeaconSpacing
import app.designsystem.theme.LocalSpacing
import app.ui.button2.SecondaryButtons
import feature.onboarding.beacon.BeaconDisplayNameScreen

/**
 * caseIndex fixes the branch for the lifetime of the instance; 0 to 3 are explicit, and every
 * other value, negatives included, draws the close icon.
 */
class NavComposables(private val onAction: () -> Unit, private val caseIndex: Int) : (Any?, Any?, Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        return when(caseIndex) {
            0 -> {
                val p0 = p1 as DisplayNameRoute
                val composer = p2 as Composer
                val changed = (p3 as Int)
                // shouldExecute gets true as its first argument whenever changed and 17 differs
                // from 16. For example, changed 16 yields 16, so only then may the composer skip,
                // while changed 0 yields 0 and the body runs.
                if (composer.shouldExecute(changed and 17 != 16, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(1318649213, changed, -1, "com.eltevio.android.feature.onboarding.navigation.onboardingNavEntries.<anonymous> (BeaconOnboardingNavigation.kt:174)")
                    }
                    val modifier = Modifier.fillMaxSize()
                    // The ActionCallback is kept in the composition and rebuilt only when onAction
                    // changed or no value has been stored yet, so the screen gets the same
                    // callback instance across recompositions.
                    val actionChanged = composer.changed(onAction)
                    var onDisplayName = composer.rememberedValue()
                    if (actionChanged || onDisplayName == Composer.Empty) {
                        onDisplayName = ActionCallback(onAction, 0)
                        composer.updateRememberedValue(onDisplayName)
                    }
                    // ActionCallback case 0 casts its argument to String, matching the cast here;
                    // the string is discarded and only onAction runs.
                    BeaconDisplayNameScreen(modifier, 48, onDisplayName as (String) -> Unit, composer, 0)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    // When skipping, the previously emitted content of this group is kept instead
                    // of being recomposed.
                    composer.skipToGroupEnd()
                }
                Unit
            }

            1 -> {
                val p0 = p1 as AnimatedVisibilityScope
                val composer = p2 as Composer
                val changed = (p3 as Int)
                // This branch has no skip check, so the icon button is emitted every time the
                // lambda is invoked.
                if (isTraceInProgress()) {
                    traceEventStart(768973132, changed, -1, "com.eltevio.android.ui.BeaconTopBar.<anonymous>.<anonymous>.<anonymous> (BeaconTopBar.kt:59)")
                }
                IconButton(onAction, Modifier, false, null, null, ComposableSingletons2.iconButtonContent, composer, 196656, 28)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
                Unit
            }

            2 -> {
                val p0 = p1 as LazyItemScope
                val composer = p2 as Composer
                val changed = (p3 as Int)
                if (composer.shouldExecute(changed and 17 != 16, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(-220878422, changed, -1, "com.eltevio.android.feature.connect.ama.PlaylistContent.<anonymous>.<anonymous>.<anonymous> (AmaScreen.kt:141)")
                    }
                    val modifier = Modifier.fillMaxWidth()
                    val composer2 = composer
                    val changed2 = 0
                    // A nested trace section wraps only the spacing lookup and closes before the
                    // button, so start and end calls stay paired.
                    if (isTraceInProgress()) {
                        traceEventStart(1375972680, changed2, -1, "com.eltevio.android.core.designsystem.theme.beacon.BeaconTheme.<get-spacing> (Theme.kt:45)")
                    }
                    val spacing = composer.consume(LocalSpacing) as BeaconSpacing
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                    // Case 2 fills the width and pads only the top by listItemTopSpacing, whereas
                    // case 3 pads left and right by listHorizontalSpacing.
                    val modifier2 = modifier.padding(top = spacing.listItemTopSpacing)
                    val emailLabel = stringResource(
                                            2131951798, composer2, 0
                                        )
                    // A fixed string passed as the button's third argument; case 3 passes a
                    // different fixed string in the same position.
                    val emailHint = "load-more-button-id"
                    val startIcon = 2131231414
                    // The button receives onAction itself, not a wrapper, so a click runs it with
                    // no argument.
                    SecondaryButtons.SecondaryOutlinedButton(onAction, emailLabel, emailHint, modifier2, startIcon, composer, 384)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            3 -> {
                val p0 = p1 as LazyItemScope
                val composer = p2 as Composer
                val changed = (p3 as Int)
                if (composer.shouldExecute(changed and 17 != 16, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(-736100994, changed, -1, "com.eltevio.android.feature.connect.discussion.DiscussionListingScreen.<anonymous>.<anonymous>.<anonymous> (DiscussionListingScreen.kt:112)")
                    }
                    val changed3 = 0
                    if (isTraceInProgress()) {
                        traceEventStart(1375972680, changed3, -1, "com.eltevio.android.core.designsystem.theme.beacon.BeaconTheme.<get-spacing> (Theme.kt:45)")
                    }
                    val spacing = composer.consume(LocalSpacing) as BeaconSpacing
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                    val modifier = Modifier.padding(horizontal = spacing.listHorizontalSpacing)
                    val emailLabel = stringResource(
                                            2131951988, composer, 0
                                        )
                    val startIcon = 2131230877
                    SecondaryButtons.SecondaryOutlinedButton(onAction, emailLabel, "discussion-listing-content-load-more-id", modifier, startIcon, composer, 384)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            else -> {
                val p0 = p1 as RowScope
                val composer = p2 as Composer
                val changed = (p3 as Int)
                if (composer.shouldExecute(changed and 17 != 16, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(1779705699, changed, -1, "com.eltevio.android.feature.sle.component.SleHeader.<anonymous> (SleHeader.kt:35)")
                    }
                    // The close icon itself is made clickable through its modifier, so a tap
                    // anywhere on the icon calls onAction; no button wraps it.
                    val contentDescription = Modifier.clickable(onClick = onAction)
                    Icon(
                        painterResource(
                            2131231319, composer, 0
                        ), "close", contentDescription, 0L, composer, Painter.`$stable` or 0x30, 8)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

        }
    }
}
