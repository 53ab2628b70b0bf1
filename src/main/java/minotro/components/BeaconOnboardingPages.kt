package minotro.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import app.designsystem.theme.BeaconTheme
import compose.scene.SceneLocals
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.compose.viewModel
import feature.onboarding.beacon.BeaconCreateAccountScreen
import feature.onboarding.beacon.BeaconDisplayNameScreen
import feature.onboarding.beacon.ProfileViewModel
import feature.onboarding.beacon.BeaconGetStartedScreen
import feature.onboarding.beacon.BeaconSubscriptionScreen
import feature.onboarding.beacon.BeaconWelcomeBackScreen

/*
 * The design catalogue's pages of the Beacon onboarding steps: each step's screen in the Beacon theme, whose
 * actions end the page (back to the catalogue).
 */

/** Get started, in the light theme, inside the scene that its button's enter transition reads. */
@Composable
fun GetStartedContent(onBackClick: () -> Unit) {
    BeaconTheme.ProvideBeaconTheme {
        AnimatedVisibility(visible = true) {
            CompositionLocalProvider(SceneLocals.animatedSceneLocal provides this) { BeaconGetStartedScreen(onGetStarted = onBackClick) }
        }
    }
}

@Composable
fun DisplayNameContent(onBackClick: () -> Unit) {
    BeaconTheme.ProvideBeaconTheme(dark = true) { BeaconDisplayNameScreen(onStartExploring = { onBackClick() }) }
}

@Composable
fun SubscriptionContent(onBackClick: () -> Unit) {
    BeaconTheme.ProvideBeaconTheme(dark = true) { BeaconSubscriptionScreen(onBackClick, onBackClick, onBackClick, onBackClick) }
}

/** Create account for the catalogue's sample address; Continue ends the page once the form is done. */
@Composable
fun CreateAccountContent(onBackClick: () -> Unit) {
    BeaconTheme.ProvideBeaconTheme(dark = true) {
        BeaconCreateAccountScreen(onBackClick, onBackClick, viewModel = viewModel { ProfileViewModel("sample.account@mail.example", createSavedStateHandle()) })
    }
}

/** Welcome back for the catalogue's sample address; signing in, editing the email or forgot password ends the page. */
@Composable
fun WelcomeBackContent(onBackClick: () -> Unit) {
    BeaconTheme.ProvideBeaconTheme(dark = true) {
        BeaconWelcomeBackScreen("sample.account@mail.example", onBackClick, onBackClick, { onBackClick() })
    }
}
