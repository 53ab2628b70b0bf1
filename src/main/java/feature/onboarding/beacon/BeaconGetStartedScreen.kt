/*
 * Shows the onboarding get-started screen. It reads the animated scene scope from SceneLocals,
 * then, inside BeaconOnboardingBackground, calls ScreenContentLambda with that scope as both
 * receiver and argument. It also passes the theme spacing and the unchanged onGetStarted callback.
 */
package feature.onboarding.beacon

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.designsystem.theme.BeaconTheme
import compose.scene.SceneLocals
import onboarding.beacon.components.BeaconOnboardingBackground

@Composable
fun BeaconGetStartedScreen(
    onGetStarted: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val spacing = BeaconTheme.spacing
    val animatedContentScope = SceneLocals.animatedSceneLocal.current

    // The pressed background color and the test tag are added after the caller's modifier.
    BeaconOnboardingBackground(
        modifier =
            modifier
                .background(BeaconTheme.colors.pressedDefault)
                .testTag("beacon-onboarding-get-started-section-id"),
    ) {
        with(animatedContentScope) {
            ScreenContentLambda(
                animatedContentScope = animatedContentScope,
                spacing = spacing,
                onGetStarted = onGetStarted,
            )
        }
    }
}
