/*
 * Bundles many small, stateless pieces of Compose UI and geometry into one function class, where
 * the index fixed at construction picks which piece an instance is. Callers hold an instance as a
 * three-argument function. The generic invoke casts the arguments to the types that index expects
 * and forwards them to a typed overload, directly for the path and measure cases and through
 * runComposable for the composable ones. Each typed overload checks the index again and does
 * nothing when it does not match, except the LazyItemScope overload, which calls
 * NotificationSection whatever the index. Instances share no state beyond their own index.
 */
package app.player.compose

import activity.AppKillSwitchRoute
import activity.InitializationErrorScreenWithViewModel
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.LayoutDirection
import app.R
import app.cache.AppTheme
import app.debug2.DebugScreen
import app.designsystem.theme.BeaconTheme
import app.navigation4.AmasNavKey
import app.navigation4.AppLoadingRoute
import app.navigation4.AppLoadingScreen
import app.navigation4.BreatheRoute
import app.navigation4.ConnectRoute
import app.navigation4.DebugSettingsRoute
import app.navigation4.ExploreRoute
import app.navigation4.ForYouRoute
import app.navigation4.ForceUpdateRoute
import app.navigation4.Header1NavKey
import app.navigation4.InitializationErrorRoute
import app.navigation4.KillSwitch
import app.navigation4.Maintenance
import app.navigation4.PodCastsNavKey
import app.navigation4.ShortsNavKey
import app.navigation4.ShowsRoute
import app.navigation4.WatchTabRoute
import app.navigation4.maintenanceScreen
import app.navigation4.startCheckUpdateScreen
import app.notification.settings.NotificationSection
import app.ui.component.AsyncImageOrDrawable
import feature.onboarding.beacon.BeaconNotificationLambdas
import feature.onboarding.beacon.PlacementLambda

/**
 * index is set once per instance and decides every branch below. Values 0 to 28 each have their
 * own case, and any other value, negatives included, falls to the LazyItemScope case.
 */
class ComposableSingletons(@JvmField val index: Int) : (Any?, Any?, Any?) -> Any? {
    // Lays the content out at its measured width but reports only half of its height.
    operator fun invoke(
        scope: MeasureScope,
        measurable: Measurable,
        constraints: Constraints,
    ): MeasureResult {
        // The child is measured with the incoming constraints unchanged, so it may take the full
        // available height.
        val placeable = measurable.measure(constraints)
        // Integer division rounds down, so a 101 px child reports a 50 px layout. The parent then
        // lays out what follows as if this node were half as tall, while the placeable keeps its
        // measured 101 px. PlacementLambda receives the placeable and 0.
        return scope.layout(placeable.width, placeable.height / 2, placementBlock = PlacementLambda(placeable, 0))
    }

    /**
     * Writes an outline into the supplied path only for indexes 0 and 2, and any other index
     * leaves the path untouched. layoutDirection is never read, so neither shape is mirrored for
     * right-to-left layouts.
     */
    operator fun invoke(path: Path, size: Size, layoutDirection: LayoutDirection) {
        when (index) {
            0 -> {
                // Top edge dips down to a point in the middle; the other sides are straight.
                val factor = 0.134f
                // The dip depth follows the width alone, not the height. A 200 px wide shape dips
                // 26.8 px, and the clamp to 0 only takes effect for a negative width.
                val notch = factor * size.width
                val notchDepth = if (notch < 0) 0f else notch
                // The points run clockwise from the top-left corner: down to the middle dip, back
                // up to the top-right, then down the right edge and along the bottom, and close
                // returns along the left edge.
                path.moveTo(0f, 0f)
                path.lineTo((size.width / 2), notchDepth)
                path.lineTo(size.width, 0f)
                path.lineTo(size.width, size.height)
                path.lineTo(0f, size.height)
                path.close()
            }

            2 -> {
                // Right edge cuts in to a point at half the height.
                val factor = 0.6666667f
                // For a 90 x 60 shape, the top and bottom edges end at x = 60 and the inner point
                // sits at (45, 30), so the right side is cut 15 px in at its middle.
                val cornerX = size.width * factor
                path.moveTo(0f, 0f)
                path.lineTo(cornerX, 0f)
                path.lineTo((size.width * 0.5f), (size.height / 2))
                path.lineTo(cornerX, size.height)
                path.lineTo(0f, size.height)
                path.close()
            }
        }
    }

    /**
     * The casts in each branch must match what the caller passes, or a ClassCastException is
     * thrown. The path cases return Unit, index 3 returns its MeasureResult, and the composable
     * cases return Unit after emitting their UI.
     */
    override operator fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        return when (index) {
            0 -> invoke(
                p1 as Path,
                p2 as Size,
                p3 as LayoutDirection,
            )

            // For index 1, p1 is the content lambda itself rather than a scope.
            1 -> runComposable(p1, p2, p3) { invoke(it as @Composable () -> Unit) }

            2 -> invoke(
                p1 as Path,
                p2 as Size,
                p3 as LayoutDirection,
            )

            // Index 3 is the only case whose result the caller can use as a value.
            3 -> invoke(
                p1 as MeasureScope,
                p2 as Measurable,
                p3 as Constraints,
            )

            // Indexes 4 to 28 pass p1 through as the receiver. p2 must be the Composer and p3 the
            // Int change flags, or the casts in runComposable fail.
            4 -> runComposable(p1, p2, p3) { invoke(it as BoxWithConstraintsScope) }
            5 -> runComposable(p1, p2, p3) { invoke(it as ColumnScope) }
            6 -> runComposable(p1, p2, p3) { invoke(it as AnimatedVisibilityScope) }
            7 -> runComposable(p1, p2, p3) { invoke(it as BoxScope) }
            8 -> runComposable(p1, p2, p3) { invoke(it as BoxScope) }
            9 -> runComposable(p1, p2, p3) { invoke(it as BoxScope) }
            10 -> runComposable(p1, p2, p3) { invoke(it as BoxScope) }
            11 -> runComposable(p1, p2, p3) { invoke(it as RowScope) }
            12 -> runComposable(p1, p2, p3) { invoke(it as RowScope) }
            13 -> runComposable(p1, p2, p3) { invoke(it as AmasNavKey) }
            14 -> runComposable(p1, p2, p3) { invoke(it as Header1NavKey) }
            15 -> runComposable(p1, p2, p3) { invoke(it as AppLoadingRoute) }
            16 -> runComposable(p1, p2, p3) { invoke(it as InitializationErrorRoute) }
            17 -> runComposable(p1, p2, p3) { invoke(it as KillSwitch) }
            18 -> runComposable(p1, p2, p3) { invoke(it as ForceUpdateRoute) }
            19 -> runComposable(p1, p2, p3) { invoke(it as Maintenance) }
            20 -> runComposable(p1, p2, p3) { invoke(it as DebugSettingsRoute) }
            21 -> runComposable(p1, p2, p3) { invoke(it as ForYouRoute) }
            22 -> runComposable(p1, p2, p3) { invoke(it as WatchTabRoute) }
            23 -> runComposable(p1, p2, p3) { invoke(it as ConnectRoute) }
            24 -> runComposable(p1, p2, p3) { invoke(it as BreatheRoute) }
            25 -> runComposable(p1, p2, p3) { invoke(it as ExploreRoute) }
            26 -> runComposable(p1, p2, p3) { invoke(it as ShortsNavKey) }
            27 -> runComposable(p1, p2, p3) { invoke(it as PodCastsNavKey) }
            // Every index outside 0 to 28 reaches the else branch, which renders through the
            // LazyItemScope overload.
            28 -> runComposable(p1, p2, p3) { invoke(it as ShowsRoute) }
            else -> runComposable(p1, p2, p3) { invoke(it as LazyItemScope) }
        }
    }

    // Calls a composable body with the composer and change flags handed in by the caller.
    @Suppress("UNCHECKED_CAST")
    private fun runComposable(receiver: Any?, composer: Any?, changed: Any?, body: @Composable (Any?) -> Unit) {
        (body as (Any?, Composer, Int) -> Unit).invoke(receiver, composer as Composer, changed as Int)
    }

    /**
     * Index 1 calls its content unchanged, adding no layout or modifier around it.
     */
    @Composable
    operator fun invoke(content: @Composable () -> Unit) {
        when (index) {
            1 -> {
                content()
            }
        }
    }

    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        when (index) {
            6 -> {
                val modifier = Modifier.padding(
                    start = BeaconTheme.spacing.small,
                    end = BeaconTheme.spacing.small,
                )
                // Index 6 insets the divider by the small spacing at both start and end. The
                // AnimatedVisibilityScope receiver is not used.
                HorizontalDivider(modifier, color = BeaconTheme.colors.surfaceRaised)
            }
        }
    }

    @Composable
    operator fun invoke(column: ColumnScope) {
        when (index) {
            5 -> {
                // Index 5 fills all the space the column offers and hands the resulting
                // constraints scope to the shared constrainedContent lambda.
                BoxWithConstraints(
                    Modifier.fillMaxSize(),
                    content = BeaconNotificationLambdas.constrainedContent,
                )
            }
        }
    }

    @Composable
    operator fun invoke(scope: RowScope) {
        when (index) {
            11 -> {
                // Indexes 11 and 12 are button-style labels given as literal text rather than
                // string resources.
                Text("Retry")
            }

            12 -> {
                Text("Close")
            }
        }
    }

    @Composable
    operator fun invoke(scope: BoxWithConstraintsScope) {
        when (index) {
            4 -> {
                val modifier = Modifier.fillMaxWidth()
                // The scroll state is remembered, so the scroll position survives recomposition of
                // this block.
                val scrollState = rememberScrollState()
                val modifier2 = modifier.verticalScroll(scrollState)
                val maxHeight = scope.maxHeight
                // Inside a vertical scroll the height is unbounded, so the viewport height is
                // taken from the BoxWithConstraints scope. With the minimum equal to the viewport,
                // the spaced-by arrangement centres a short image and message vertically, and
                // taller content scrolls instead.
                val modifier3 = modifier2.heightIn(min = maxHeight)
                val spacing = AppTheme.spacing
                // Padding is applied after heightIn, so it sits inside the minimum height. With a
                // 600 dp viewport and a 24 dp large spacing, the content is centred within 552 dp.
                val modifier4 = modifier3.padding(vertical = spacing.large)
                val verticalArrangement = Arrangement.spacedBy(
                    AppTheme.spacing.medium,
                    Alignment.CenterVertically,
                )
                val centerHorizontally = Alignment.CenterHorizontally
                Column(
                    modifier4,
                    verticalArrangement,
                    centerHorizontally,
                    ) {
                    // The image has no content description and sits inset by the large spacing.
                    Image(
                        painterResource(R.drawable.yoga),
                        null as String?,
                        Modifier.padding(horizontal = AppTheme.spacing.large),
                    )
                    val message = stringResource(R.string.yoga_access_error)
                    val colors = AppTheme.colors
                    val disabledAlt = colors.disabledAlt
                    val spacing2 = AppTheme.spacing
                    val modifier5 =
                        Modifier.padding(horizontal = spacing2.small)
                    val typography = AppTheme.typography
                    val b1 = typography.b1
                    // The message is centred, drawn in the disabledAlt colour with the b1 style,
                    // and inset less than the image above it.
                    Text(
                        message,
                        modifier5,
                        disabledAlt,
                        textAlign = TextAlign.Center,
                        style = b1,
                    )
                }
            }
        }
    }

    @Composable
    operator fun invoke(scope: BoxScope) {
        when (index) {
            7 -> {
                // matchParentSize sizes each of these layers to the Box after its other children
                // are measured, so none of them can enlarge the Box.
                val modifier = with(scope) { Modifier.matchParentSize() }
                Icon(
                    painterResource(R.drawable.play_disabled),
                    null as String?,
                    modifier,
                )
            }

            8 -> {
                val modifier2 = with(scope) { Modifier.matchParentSize() }
                val painter = painterResource(R.drawable.issue_bg)
                val contentScale = ContentScale.Crop
                // Indexes 8, 9 and 10 each carry a test tag, so UI tests can find each layer
                // separately.
                val modifier3 = modifier2.testTag("discussion-topic-issue-background-id")
                Image(
                    painter,
                    null as String?,
                    modifier3,
                    contentScale = contentScale,
                )
            }

            9 -> {
                val modifier4 = with(scope) { Modifier.matchParentSize() }
                val modifier5 = modifier4.testTag("discussion-topic-show-avatar-id")
                // Indexes 9 and 10 differ only in their tag and their fixed image source.
                AsyncImageOrDrawable(modifier5, "https://tinyurl.com/33s2p9ww")
            }

            10 -> {
                val modifier6 = with(scope) { Modifier.matchParentSize() }
                val modifier7 = modifier6.testTag("discussion-topic-show-background-id")
                AsyncImageOrDrawable(modifier7, "https://tinyurl.com/42s6nmw3")
            }
        }
    }

    // The entries below without a body render nothing.
    @Composable
    operator fun invoke(item: AmasNavKey) {
        when (index) {
            13 -> Unit
        }
    }

    @Composable
    operator fun invoke(key: Header1NavKey) {
        when (index) {
            14 -> Unit
        }
    }

    @Composable
    operator fun invoke(item: AppLoadingRoute) {
        when (index) {
            15 -> {
                val modifier = Modifier.fillMaxSize()
                // Index 15 is the only route case that passes a sizing modifier, so its screen
                // fills the space it is given.
                AppLoadingScreen(modifier)
            }
        }
    }

    @Composable
    operator fun invoke(item: InitializationErrorRoute) {
        when (index) {
            16 -> {
                // Indexes 16 to 20 each hand the whole screen to another composable and pass null
                // for the remaining arguments. What those nulls select is decided by the called
                // screen.
                InitializationErrorScreenWithViewModel(Modifier, null)
            }
        }
    }

    @Composable
    operator fun invoke(key: KillSwitch) {
        when (index) {
            17 -> {
                AppKillSwitchRoute(Modifier, null)
            }
        }
    }

    @Composable
    operator fun invoke(item: ForceUpdateRoute) {
        when (index) {
            18 -> {
                startCheckUpdateScreen(null)
            }
        }
    }

    @Composable
    operator fun invoke(item: Maintenance) {
        when (index) {
            19 -> {
                maintenanceScreen(null)
            }
        }
    }

    @Composable
    operator fun invoke(item: DebugSettingsRoute) {
        when (index) {
            20 -> {
                DebugScreen(null, null)
            }
        }
    }

    @Composable
    operator fun invoke(item: ForYouRoute) {
        when (index) {
            // The content routes from index 21 to 28 have no body here, so reaching them through
            // this class shows nothing.
            21 -> Unit
        }
    }

    @Composable
    operator fun invoke(item: WatchTabRoute) {
        when (index) {
            22 -> Unit
        }
    }

    @Composable
    operator fun invoke(item: ConnectRoute) {
        when (index) {
            23 -> Unit
        }
    }

    @Composable
    operator fun invoke(item: BreatheRoute) {
        when (index) {
            24 -> Unit
        }
    }

    @Composable
    operator fun invoke(item: ExploreRoute) {
        when (index) {
            25 -> Unit
        }
    }

    @Composable
    operator fun invoke(item: ShortsNavKey) {
        when (index) {
            26 -> Unit
        }
    }

    @Composable
    operator fun invoke(item: PodCastsNavKey) {
        when (index) {
            27 -> Unit
        }
    }

    @Composable
    operator fun invoke(item: ShowsRoute) {
        when (index) {
            28 -> Unit
        }
    }

    /**
     * This overload has no index check. The generic invoke reaches it only for indexes outside 0
     * to 28, but a direct call renders NotificationSection whatever the index.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Both arguments are passed as null.
        NotificationSection(null, null)
    }
}
