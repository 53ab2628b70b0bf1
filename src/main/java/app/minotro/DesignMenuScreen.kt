/*
 * Shows the design catalog menu. A Scaffold with a settings top bar hosts one LazyColumn. Its
 * sticky header lists the projects as filter chips, and its body holds two sections: the
 * hand-ordered components and a Design Tokens section built from every ComponentType the
 * components list leaves out. No state is kept here: the selected project comes in from the caller
 * and chip taps go back out through onProjectSelected, so the highlighted chip changes only when
 * the caller passes a new selectedProject. Tapping a row hands that row's DesignComponentItem to
 * navController, which decides where to go.
 */
package app.minotro

import app.R
import app.settings.minotro.DesignComponentItem
import app.settings.minotro.DesignProject
import app.settings.minotro.DesignSection
import app.ui.component.SettingsButton
import app.ui.component.SettingsHeader
import com.eltevio.android.feature.settings.section.minotro.model.ComponentType
import designsystem.icons.Spacing
import settings.SettingsTopBar
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * This is the root composable screen for the design catalog.
 */
@Composable
public fun DesignMenuScreen(
    modifier: Modifier = Modifier,
    selectedProject: DesignProject,
    onProjectSelected: (DesignProject) -> Unit,
    navController: (DesignComponentItem) -> Unit,
    settingsActions: () -> Unit
) {

    // The Scaffold's innerPadding is passed down to become the list's contentPadding, so the first
    // rows start below the top bar rather than under it; settingsActions reaches only the top bar,
    // as its navigator.
    Scaffold(
        modifier = modifier,
        topBar = {
            SettingsTopBar(title = "DesignOnboarding Catalog", navigator = settingsActions)
        },
    ) {innerPadding ->
        Content(
            paddingValues = innerPadding,
            selectedProject = selectedProject,
            onProjectSelected = onProjectSelected,
            navController = navController
        )
    }

}

/**
 * Draws one chip per entry of projects, in list order, and marks a chip selected when its project
 * equals selectedProject by ==; if selectedProject is not in the list, no chip is marked. A tap
 * only reports the project, even one already selected, and leaves the marking to the caller's next
 * selectedProject.
 */
@Composable
public fun ProjectHeader(
    selectedProject: DesignProject,
    projects: List<DesignProject>,
    onProjectSelected: (DesignProject) -> Unit
) {
    // Chips sit side by side, 8 dp apart, across the full width; the row has no scroll modifier,
    // so every project must share this one line.
    Row(
        modifier = Modifier
            .fillMaxWidth(),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        projects.forEach { project ->
            val isSelected = project == selectedProject

            FilterChip(
                selected = isSelected,
                label = { Text(project.label)},
                onClick = { onProjectSelected(project) },
            )
        }
    }
}

/** The catalogue's components, in the order the menu lists them. */
private val components = DesignSection(
    R.drawable.ic_design_components,
    "Components",
    listOf(
        DesignComponentItem("Rails", ComponentType.Rails),
        DesignComponentItem("Buttons", ComponentType.Buttons),
        DesignComponentItem("Back Buttons", ComponentType.BackButtons),
        DesignComponentItem("Headers", ComponentType.Headers),
        DesignComponentItem("Footers", ComponentType.Footers),
        DesignComponentItem("Shows Carousel", ComponentType.ShowsCarousel),
        DesignComponentItem("Shorts Carousel", ComponentType.ShortsCarousel),
        DesignComponentItem("Event Promo - AMA/SLE", ComponentType.BrineRelAmaSle),
        DesignComponentItem("Daily Dramevo", ComponentType.DailyDramevo),
        DesignComponentItem("Badges", ComponentType.Badges),
        DesignComponentItem("Take of the Day / Prominent Video", ComponentType.FeaturedVideo),
        DesignComponentItem("Live TV", ComponentType.LiveTv),
        DesignComponentItem("The Reset", ComponentType.TheReset),
        DesignComponentItem("Shorts Player", ComponentType.ShortsPlayer),
        DesignComponentItem("Accordion", ComponentType.Accordion),
        DesignComponentItem("Section Headers", ComponentType.SectionHeaders),
        DesignComponentItem("Primary Navigation", ComponentType.PrimaryNav),
        DesignComponentItem("Sub Nav", ComponentType.SubNav),
        DesignComponentItem("Banners", ComponentType.Banners),
        DesignComponentItem("Discussion Topics", ComponentType.DiscussionTopics),
        DesignComponentItem("List Items", ComponentType.ListItem),
        DesignComponentItem("Explore More", ComponentType.ExploreMorePanel),
        DesignComponentItem("Explore Sections", ComponentType.BeaconExploreSections),
        DesignComponentItem("FAQs", ComponentType.Faqs),
        DesignComponentItem("Topics Modal Drawer", ComponentType.TopicsModalDrawer),
        DesignComponentItem("Shows Vertical List", ComponentType.ShowsVerticalList),
        DesignComponentItem("Video Carousel", ComponentType.PeldeRio),
        DesignComponentItem("Shows Header", ComponentType.RenmeNia),
        DesignComponentItem("Onboarding UI Components", ComponentType.BeaconOnboardingUI),
        DesignComponentItem("Onboarding: Get started", ComponentType.BeaconOnboardingGetStarted),
        DesignComponentItem("Onboarding: Sign in", ComponentType.BeaconOnboardingSignIn),
        DesignComponentItem("Onboarding: Welcome back", ComponentType.BeaconOnboardingWelcomeBack),
        DesignComponentItem("Onboarding: Subscription", ComponentType.BeaconOnboardingSubscription),
        DesignComponentItem("Onboarding: Create account", ComponentType.BeaconOnboardingCreateAccount),
        DesignComponentItem("Onboarding: Display Name", ComponentType.BeaconOnboardingDisplayName),
        DesignComponentItem("Onboarding: Personalize", ComponentType.BeaconOnboardingPersonalize),
        DesignComponentItem("Onboarding: Notification", ComponentType.BeaconOnboardingNotification),
        DesignComponentItem("Forgot Password", ComponentType.ForgotPassword),
        DesignComponentItem("Top Stories", ComponentType.TopStories),
        DesignComponentItem("Video on Demand", ComponentType.BeaconVod),
        DesignComponentItem("Video on Demand (TOTD)", ComponentType.BeaconTotdVod),
        DesignComponentItem("Video on Demand (Episodes)", ComponentType.BeaconEpisodesVod),
        DesignComponentItem("AMA Listing + Modal", ComponentType.AmaListingAndModal),
        DesignComponentItem("Sle Screen", ComponentType.SleScreen),
        DesignComponentItem("Discussion Listing", ComponentType.DiscussionListing),
        DesignComponentItem("Team carousel", ComponentType.TeamCarousel),
        DesignComponentItem("Latest Podcast Carousel", ComponentType.LatestPodcastCarousel),
        DesignComponentItem("Swimlane carousel", ComponentType.SwimlaneCarousel),
    ),
)

/**
 * The menu's list: the project chips as a sticky header, then the components and the design tokens (every type
 * that is no component), each row opening its component's page through [navController].
 */
@Composable
private fun Content(
    paddingValues: PaddingValues,
    selectedProject: DesignProject,
    onProjectSelected: (DesignProject) -> Unit,
    navController: (DesignComponentItem) -> Unit,
) {
    // The set of types the components section already shows, used as the lookup for the filter
    // below; the 48 listed types are all distinct, so the set also holds 48.
    val listed = components.items.map { it.type }.toSet()
    // Every ComponentType not in that set becomes a token row, in enum declaration order, labelled
    // with its constant's name; with 48 listed types, an enum of 60 entries would give 12 token
    // rows. A new constant therefore shows up here until it is added to components, which moves it
    // out of this section.
    val tokens = ComponentType.entries.filter { it !in listed }.map { DesignComponentItem(it.name, it) }
    // Components come first and Design Tokens second; nothing here is remembered, so both lists
    // are rebuilt whenever Content recomposes.
    val sections = listOf(components, DesignSection(R.drawable.ic_design_tokens, "Design Tokens", tokens))
    LazyColumn(contentPadding = paddingValues) {
        // The project chips stay pinned at the top while the sections scroll beneath them, and
        // they offer every DesignProject entry rather than a list given by the caller.
        stickyHeader { ProjectHeader(selectedProject, DesignProject.entries, onProjectSelected) }
        // One lazy item per section, keyed only by position: the whole components section, all 48
        // rows, is composed and laid out as a single item, not row by row.
        items(sections.size) { index ->
            val section = sections[index]
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                // Each section opens with its title and icon, with Spacing.medium of padding below
                // to set it apart from its rows.
                SettingsHeader(Modifier.padding(bottom = Spacing.medium), section.title, section.iconRes)
                // Each row's click passes its own DesignComponentItem to navController, so token
                // rows and component rows reach the caller in the same shape.
                section.items.forEach { item -> SettingsButton(text = item.label, onClick = { navController(item) }) }
            }
        }
    }
}
