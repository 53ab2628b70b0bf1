/*
 * Maps an integer index to one fixed piece of composable UI content, so one class can stand in for
 * many three-argument lambdas. Each call to invoke casts its first argument to the receiver scope
 * that branch expects, emits that branch's content and returns Unit. The branches cover lazy-list
 * headings, rows of icons, a snackbar, a single-line top-bar text, an accordion title and several
 * header variants whose action lambdas come from BannerLambdas. No state is kept between calls,
 * and index is fixed at construction.
 */
package app.compose.lambda

import ui.accordion.ExpandableState
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import app.debug.AboutSection
import minotro.components.BannerLambdas
import minotro.CatalogIcon
import minotro.SectionLabel
import header.ArticleHeader
import header.ForYouHeader
import header.Header
import header.PrimaryHeader
import header.SecondaryHeader
import di.LegalSection
import newsletter.newsletterSection
import app.designsystem.theme.BeaconColorPalette
import app.designsystem.theme.BeaconTheme

/**
 * Composable content lambdas shared by the settings, profile and design catalog screens;
 * [index] selects which content is emitted.
 */
class SingletonLambda(@JvmField val index: Int) : Function3<Any?, Any?, Any?, Any> {

    /**
     * The result is always Unit whatever the branch, so callers get the content only through the
     * composable calls made inside the chosen branch.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        // Indexes 0 through 28 each pick a fixed branch. Any other value, including negatives or
        // 29 and above, falls through to the else branch and draws the "All Episodes" secondary
        // header.
        when (index) {
            0 -> {
                // Each branch casts p1 to its expected scope before emitting content. Passing a
                // different receiver type, or null, throws ClassCastException before anything is
                // drawn.
                val receiver = p1 as LazyItemScope
                newsletterSection()
            }
            1 -> {
                val receiver = p1 as LazyItemScope
                AboutSection()
            }
            2 -> {
                val receiver = p1 as LazyItemScope
                LegalSection()
            }
            3 -> {
                // Empty row content.
                val receiver = p1 as RowScope
                // Branch 3 draws nothing, so a slot that requires row content can be filled with
                // an empty block.
                Unit
            }
            4 -> {
                val receiver = p1 as RowScope
                // The label comes from a string resource, so it follows the device locale instead
                // of a fixed literal.
                Text(
                    text = stringResource(R.string.watch_now),
                )
            }
            5 -> {
                val receiver = p1 as SnackbarData
                // Unlike the other branches, this one uses the cast value: the SnackbarData is
                // passed to Snackbar, so the message and action come from the caller. The colors
                // come from the Material color scheme, and the action uses the error color.
                Snackbar(
                    snackbarData = receiver,
                    containerColor = MaterialTheme.colorScheme.background,
                    contentColor = MaterialTheme.colorScheme.onBackground,
                    actionColor = MaterialTheme.colorScheme.error,
                )
            }
            6 -> {
                val receiver = p1 as AnimatedVisibilityScope
                // The text is capped at one line with an ellipsis and right-aligned, so a long
                // value is truncated instead of pushing other top-bar items aside. This branch
                // expects to run inside an AnimatedVisibility block.
                Text(
                    text = "Hi, Alex",
                    modifier = Modifier,
                    color = BeaconTheme.colors.topBarText,
                    style = BeaconTheme.typography.labelSmBold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    textAlign = TextAlign.Right,
                )
            }
            7 -> {
                // The accordion state is received but only a fixed question title is drawn.
                // Expanding and collapsing are left to whatever owns the ExpandableState.
                val receiver = p1 as ExpandableState
                Text("What are the community guidelines?")
            }
            8 -> {
                val receiver = p1 as LazyItemScope
                // The SectionLabel branches (8, 13, 18, 23 and 24) only emit catalog headings
                // between the header samples.
                SectionLabel(text = "\"For You\"")
            }
            9 -> {
                val receiver = p1 as LazyItemScope
                // Uses the dark-theme brand gradient with a title and the titled dark action set.
                // Branch 12 is the same header without a title and with a different action set.
                SecondaryHeader(
                    {},
                    headerBackground = BeaconTheme.darkTheme.gradient.brandBg,
                    title = "Title",
                    actions = BannerLambdas.darkTitledSecondaryActions,
                )
            }
            10 -> {
                val receiver = p1 as LazyItemScope
                // Branches 10, 16 and 17 show ForYouHeader with a short title, with a long title
                // that tests wrapping, and with a primary action button and no title.
                ForYouHeader(
                    {},
                    title = "Dana",
                )
            }
            11 -> {
                val receiver = p1 as RowScope
                // Branches 11 and 25 are identical two-icon rows, and branches 14 and 27 are
                // identical single profile-icon rows. Changing one branch of a pair does not
                // change the other.
                CatalogIcon(
                    label = "Comments",
                    iconRes = R.drawable.ic_chat_aleta__outline,
                )
                CatalogIcon(
                    label = "Share",
                    iconRes = R.drawable.ic_share_aleta__outline,
                )
            }
            12 -> {
                val receiver = p1 as LazyItemScope
                SecondaryHeader(
                    {},
                    headerBackground = BeaconTheme.darkTheme.gradient.brandBg,
                    actions = BannerLambdas.darkSecondaryActions,
                )
            }
            13 -> {
                val receiver = p1 as LazyItemScope
                SectionLabel(text = "Article / Blog / Live Blog")
            }
            14 -> {
                val receiver = p1 as RowScope
                CatalogIcon(
                    label = "Profile",
                    iconRes = R.drawable.ic_user_aleta_filled,
                )
            }
            15 -> {
                val receiver = p1 as LazyItemScope
                // The article header takes only its action set, so its background and title use
                // ArticleHeader's defaults.
                ArticleHeader(
                    actions = BannerLambdas.articleActions,
                )
            }
            16 -> {
                val receiver = p1 as LazyItemScope
                ForYouHeader(
                    {},
                    title = "Lorem ipsum dolor sit amet consectetur adipiscing elit",
                )
            }
            17 -> {
                val receiver = p1 as LazyItemScope
                ForYouHeader(
                    {},
                    primaryLabel = "Become a member",
                    onPrimaryAction = {},
                )
            }
            18 -> {
                val receiver = p1 as LazyItemScope
                SectionLabel(text = "Other Primary Pages (excluding \"For You\")")
            }
            19 -> {
                val receiver = p1 as LazyItemScope
                // Uses the breathe palette color as a solid background, together with the matching
                // breathe action set.
                Header(
                    headerBackground = BeaconColorPalette.breathe,
                    actions = BannerLambdas.breatheActions,
                )
            }
            20 -> {
                val receiver = p1 as RowScope
                CatalogIcon(
                    label = "Notification",
                    iconRes = R.drawable.ic_bell_aleta__outline,
                )
                CatalogIcon(
                    label = "Profile",
                    iconRes = R.drawable.ic_user_aleta_filled,
                )
            }
            21 -> {
                val receiver = p1 as LazyItemScope
                // Branches 21 and 22 differ only in whether actions are passed, showing
                // PrimaryHeader with and without them.
                PrimaryHeader(
                    actions = BannerLambdas.primaryActions,
                )
            }
            22 -> {
                val receiver = p1 as LazyItemScope
                PrimaryHeader()
            }
            23 -> {
                val receiver = p1 as LazyItemScope
                SectionLabel(text = "Breathe (Different logo, Color TBC)")
            }
            24 -> {
                val receiver = p1 as LazyItemScope
                SectionLabel(text = "Modal / Sub Pages")
            }
            25 -> {
                val receiver = p1 as RowScope
                CatalogIcon(
                    label = "Comments",
                    iconRes = R.drawable.ic_chat_aleta__outline,
                )
                CatalogIcon(
                    label = "Share",
                    iconRes = R.drawable.ic_share_aleta__outline,
                )
            }
            26 -> {
                val receiver = p1 as LazyItemScope
                SecondaryHeader(
                    {},
                    title = "The Blueprint with Jen Psaki",
                    actions = BannerLambdas.showSecondaryActions,
                )
            }
            27 -> {
                val receiver = p1 as RowScope
                CatalogIcon(
                    label = "Profile",
                    iconRes = R.drawable.ic_user_aleta_filled,
                )
            }
            28 -> {
                val receiver = p1 as LazyItemScope
                // Pairs a long title with its own action set to show how the secondary header
                // handles text that may not fit.
                SecondaryHeader(
                    {},
                    title = "Lorem ipsum dolor sit amet consectetur adipiscing elit",
                    actions = BannerLambdas.longTitleSecondaryActions,
                )
            }
            else -> {
                val receiver = p1 as LazyItemScope
                // The fallback header passes neither a background nor actions, so it relies on
                // SecondaryHeader's defaults for both.
                SecondaryHeader(
                    {},
                    title = "All Episodes",
                )
            }
        }
        return Unit
    }
}
