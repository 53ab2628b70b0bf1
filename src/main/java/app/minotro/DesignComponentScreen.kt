package app.minotro

import app.settings.minotro.DesignProject
import com.eltevio.android.feature.settings.section.minotro.model.ComponentType
import minotro.components.BeaconEpisodesVodContent
import minotro.components.CreateAccountContent
import minotro.components.DisplayNameContent
import minotro.components.ForgotPasswordContent
import minotro.components.GetStartedContent
import minotro.components.PrimaryNavContent
import minotro.components.SubscriptionContent
import minotro.components.TotdVodContent
import minotro.components.VodContent
import minotro.components.WelcomeBackContent
import signin.SignInContent
import sle.SleScreenContent
import personalize.PersonalizeContent
import ama.AmaListingAndModalContent
import notification.NotificationContent
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun DesignComponentScreen(
    selectedProject: DesignProject,
    title: String,
    componentType: ComponentType,
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The listed types draw their own full screen. They ignore title, selectedProject and
    // modifier, and get no shared top bar. Every other type falls through to the Scaffold below,
    // which shows the top bar with title.
    when (componentType) {
        ComponentType.SleScreen -> SleScreenContent(onBackClick = onBackClick)
        ComponentType.BeaconOnboardingGetStarted -> GetStartedContent(onBackClick = onBackClick)
        // SignIn, Personalize, Notification, AmaListingAndModal and PrimaryNav receive no
        // onBackClick, so these screens never invoke this back callback.
        ComponentType.BeaconOnboardingSignIn -> SignInContent()
        ComponentType.BeaconOnboardingWelcomeBack -> WelcomeBackContent(onBackClick = onBackClick)
        ComponentType.BeaconOnboardingCreateAccount -> CreateAccountContent(onBackClick = onBackClick)
        ComponentType.BeaconOnboardingDisplayName -> DisplayNameContent(onBackClick = onBackClick)
        ComponentType.BeaconOnboardingPersonalize -> PersonalizeContent()
        ComponentType.ForgotPassword -> ForgotPasswordContent(onBackClick = onBackClick)
        ComponentType.BeaconOnboardingSubscription -> SubscriptionContent(onBackClick = onBackClick)
        ComponentType.BeaconOnboardingNotification -> NotificationContent()
        ComponentType.BeaconVod -> VodContent(onBackClick = onBackClick)
        ComponentType.BeaconTotdVod -> TotdVodContent(onBackClick = onBackClick)
        ComponentType.BeaconEpisodesVod -> BeaconEpisodesVodContent(onBackClick = onBackClick)
        ComponentType.AmaListingAndModal -> AmaListingAndModalContent()
        ComponentType.PrimaryNav -> PrimaryNavContent()
        else ->
            Scaffold(
                modifier = modifier,
                topBar = { DesignComponentTopBar(title, onBackClick) },
                content = { innerPadding ->
                    DesignComponentContent(selectedProject, componentType, innerPadding, modifier)
                },
            )
    }
}
