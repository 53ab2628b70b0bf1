package app.minotro

import app.settings.minotro.DesignProject
import com.eltevio.android.feature.settings.section.minotro.model.ComponentType
import minotro.components.AccordionComponents
import minotro.components.AmaComponents
import minotro.components.BackButtonComponents
import minotro.components.BeaconEpisodesVodComponents
import minotro.components.BeaconPrimaryNavComponents
import minotro.components.BeaconStandardVodComponents
import minotro.components.BeaconTotdVodComponents
import minotro.components.BeaconShortsPlayerComponents
import minotro.components.ButtonComponents
import minotro.components.CreateAccountContent
import minotro.components.DisplayNameContent
import minotro.components.ForgotPasswordContent
import minotro.components.GetStartedContent
import minotro.components.SubscriptionContent
import minotro.components.WelcomeBackContent
import minotro.components.ListItemComponents
import minotro.components.NotAvailable
import minotro.components.badges
import settings.SettingsTopBar
import sle.SleScreenContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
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
    // The SLE screen, the Beacon onboarding steps, the forgot-password flow, the primary navigation, the VOD screens and the
    // AMA listing in the build draw their own full screen, with no shared top bar. The other types that do so (the other
    // onboarding steps) call screens that are not in the build; like every other type they show the shared top bar with
    // title, and their page below.
    when (componentType) {
        ComponentType.SleScreen -> SleScreenContent(onBackClick = onBackClick)
        ComponentType.BeaconOnboardingGetStarted -> GetStartedContent(onBackClick = onBackClick)
        ComponentType.BeaconOnboardingCreateAccount -> CreateAccountContent(onBackClick = onBackClick)
        ComponentType.BeaconOnboardingDisplayName -> DisplayNameContent(onBackClick = onBackClick)
        ComponentType.BeaconOnboardingSubscription -> SubscriptionContent(onBackClick = onBackClick)
        ComponentType.BeaconOnboardingWelcomeBack -> WelcomeBackContent(onBackClick = onBackClick)
        ComponentType.ForgotPassword -> ForgotPasswordContent(onBackClick = onBackClick)
        ComponentType.PrimaryNav -> BeaconPrimaryNavComponents()
        ComponentType.BeaconVod -> BeaconStandardVodComponents(onSelect = onBackClick)
        ComponentType.BeaconTotdVod -> BeaconTotdVodComponents(onSelect = onBackClick)
        ComponentType.BeaconEpisodesVod -> BeaconEpisodesVodComponents(content = onBackClick)
        ComponentType.AmaListingAndModal -> AmaComponents()
        else -> Scaffold(
            modifier = modifier,
            topBar = { SettingsTopBar(title, onBackClick) },
            content = { innerPadding ->
                DesignComponentContent(selectedProject, componentType, innerPadding, Modifier)
            },
        )
    }
}

/** A component's page: its samples, or "Not Available" for a type that has no page. */
@Composable
fun DesignComponentContent(
    selectedProject: DesignProject,
    componentType: ComponentType,
    innerPadding: PaddingValues,
    modifier: Modifier = Modifier
) {
    Box(modifier.padding(innerPadding)) {
        when (componentType) {
            ComponentType.Accordion -> AccordionComponents()
            ComponentType.Buttons -> ButtonComponents()
            ComponentType.BackButtons -> BackButtonComponents()
            ComponentType.Badges -> badges()
            ComponentType.ListItem -> ListItemComponents()
            ComponentType.ShortsPlayer -> BeaconShortsPlayerComponents()
            else -> NotAvailable()
        }
    }
}
