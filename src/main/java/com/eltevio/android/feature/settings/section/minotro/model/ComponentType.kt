/*
 * Lists, as a serializable enum, each kind of component and foundation token that can be
 * previewed. kotlinx.serialization encodes each entry by its name, and @Keep stops code shrinking
 * from removing or renaming the entries.
 */
package com.eltevio.android.feature.settings.section.minotro.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * Enum class for the various types components that can be previewed in this package
 */
@Keep
@Serializable
enum class ComponentType {
    /**
     * Renaming an entry breaks any value already encoded under the old name. Declaration order
     * sets each ordinal and the order in which the entries are listed.
     */
    Rails,
    Buttons,
    BackButtons,
    Headers,
    Footers,
    ShowsCarousel,
    ShowsVerticalList,
    BrineRelAmaSle,
    DailyDramevo,
    Badges,
    FeaturedVideo,
    LiveTv,
    TheReset,
    SectionHeaders,
    PrimaryNav,
    SubNav,
    ShortsCarousel,
    ShortsPlayer,
    Accordion,
    Banners,
    DiscussionTopics,
    ListItem,
    ExploreMorePanel,
    Faqs,
    TopicsModalDrawer,
    PeldeRio,
    RenmeNia,
    BeaconOnboardingGetStarted,
    BeaconOnboardingSignIn,
    BeaconOnboardingWelcomeBack,
    BeaconOnboardingCreateAccount,
    BeaconOnboardingPersonalize,
    BeaconOnboardingSubscription,
    BeaconOnboardingNotification,
    BeaconOnboardingUI,
    ForgotPassword,
    BeaconOnboardingDisplayName,
    TopStories,
    BeaconVod,
    BeaconTotdVod,
    BeaconEpisodesVod,
    BeaconExploreSections,
    AmaListingAndModal,
    TeamCarousel,
    SwimlaneCarousel,
    SleScreen,
    DiscussionListing,
    LatestPodcastCarousel,

    //Foundation Tokens
    Typography,
    Colors,
    Spacing,
    Border,
    FontSize
}
