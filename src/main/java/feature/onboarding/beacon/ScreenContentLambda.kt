/*
 * Lays out the get-started page from the bottom up and animates only its button with the enclosing
 * scene transition.
 */
package feature.onboarding.beacon

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.R
import app.designsystem.theme.BeaconSpacing
import app.ui.button.BeaconPrimaryButton
import app.ui.header.BeaconHeader

/**
 * The get-started page's body: its title and subtitle, and the Get started button, which rises and
 * fades in with the scene's enter transition.
 */
@Composable
fun ScreenContentLambda(animatedContentScope: Any, spacing: BeaconSpacing, onGetStarted: () -> Unit) {
    // The scope arrives untyped and is cast, so passing anything that is not an
    // AnimatedVisibilityScope throws ClassCastException.
    val enter = with(animatedContentScope as AnimatedVisibilityScope) {
        // The button starts half its own height below its place, e.g. 24 px for a 48 px button,
        // while fading in.
        Modifier.animateEnterExit(enter = fadeIn() + slideInVertically { it / 2 })
    }
    // Alignment.Bottom packs the children against the bottom edge, with spacing.large only between
    // them.
    Column(Modifier.fillMaxSize().padding(spacing.large), verticalArrangement = Arrangement.spacedBy(spacing.large, androidx.compose.ui.Alignment.Bottom)) {
        // No animateEnterExit modifier here, so the header is not part of the button's enter
        // animation.
        BeaconHeader(
            title = stringResource(R.string.beacon_onboarding_get_started_title),
            titleTestTag = "beacon-onboarding-get-started-title-id",
            subtitle = stringResource(R.string.beacon_onboarding_get_started_subtitle),
            subtitleTestTag = "beacon-onboarding-get-started-subtitle-id",
        )
        BeaconPrimaryButton(
            text = stringResource(R.string.beacon_onboarding_get_started_cta),
            onClick = onGetStarted,
            modifier = enter.fillMaxWidth().testTag("beacon-onboarding-get-started-cta-id"),
        )
    }
}
