/*
 * Builds a family of top header bars that all go through Header, which passes the color, the
 * modifier and three composable slots (leading, title, actions) to BeaconBaseTopAppBar.
 * PrimaryHeader fixes the leading slot to Logo. SecondaryHeader puts a BackButton there plus an
 * optional semibold title. ArticleHeader supplies only actions. ForYouHeader builds on
 * PrimaryHeader and fills its actions slot with ScreenContent. SecondaryHeader, ArticleHeader and
 * ForYouHeader each append a test tag to the caller's modifier.
 */
package app.ui.header2

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import app.designsystem.theme.BeaconColorPalette
import app.designsystem.theme.BeaconTheme
import app.ui.compose3.ScreenContent

/**
 * A static local with a null default: reads outside any provider get null, and changing a provided
 * value recomposes the whole provided subtree, not only the readers.
 */
val LocalBeaconHeader = staticCompositionLocalOf<Any?> { null }

@Composable
@JvmName("Header")
fun Header(
    modifier: Modifier = Modifier,
    color: Color,
    leadingSlot: (@Composable () -> Unit)? = null,
    titleSlot: @Composable () -> Unit = {},
    actionsSlot: @Composable () -> Unit = {}
) {
    BeaconBaseTopAppBar(
        color = color,
        modifier = modifier,
        leadingSlot = leadingSlot,
        titleSlot = titleSlot,
        actionsSlot = actionsSlot
    )
}

/**
 * The leading slot is always Logo and the title keeps Header's empty default, so callers can
 * change only color, modifier and actions.
 */
@Composable
fun PrimaryHeader(
    modifier: Modifier = Modifier,
    color: Color = BeaconColorPalette.HeaderBackground,
    actionsSlot: @Composable () -> Unit = {},
) {
    Header(
        modifier = modifier,
        color = color,
        leadingSlot = { Logo() },
        actionsSlot = actionsSlot
    )
}

@Composable
@JvmName("SecondaryHeader")
fun SecondaryHeader(
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier,
    color: Color = BeaconColorPalette.HeaderBackground,
    title: String? = null,
    actionsSlot: @Composable () -> Unit = {},
) {
    val typography = BeaconTheme.typography
    Header(
        color = color,
        leadingSlot = {
            BackButton(onBackClick)
        },
        titleSlot = {
            if (title != null) {
                Text(text = title, style = typography.headerTitle.copy(fontWeight = FontWeight.SemiBold))
            }
        },
        actionsSlot = actionsSlot,
        modifier = modifier.testTag("beacon-header-secondary-id")
    )
}

@Composable
@JvmName("ArticleHeader")
fun ArticleHeader(
    modifier: Modifier = Modifier,
    color: Color = BeaconColorPalette.HeaderBackground,
    actionsSlot: @Composable () -> Unit,
) {
    // No leadingSlot is passed, so Header's null default goes to the top bar.
    Header(
        color = color,
        titleSlot = {},
        actionsSlot = actionsSlot,
        modifier = modifier.testTag("beacon-header-article-id")
    )
}

@Composable
@JvmName("ForYouHeader")
fun ForYouHeader(
    onProfileClick: () -> Unit,
    modifier: Modifier = Modifier,
    color: Color = BeaconColorPalette.HeaderBackground,
    title: String? = null,
    showFallback: String? = null,
    onAction: () -> Unit = {}
) {
    // Theme values are read here and passed by position into ScreenContent, so this argument order
    // must match ScreenContent's parameter list.
    val spacing = BeaconTheme.spacing
    val typography = BeaconTheme.typography
    val shapes = BeaconTheme.shapes

    PrimaryHeader(
        color = color,
        modifier = modifier.testTag("beacon-header-for-you-id"),
        actionsSlot = {
            ScreenContent(title, typography, showFallback, shapes, spacing, onAction, onProfileClick)
        }
    )
}

@Composable
fun BackButton(onClick: () -> Unit) {
    // The auto-mirrored arrow flips in right-to-left layouts.
    IconButton(onClick = onClick, modifier = Modifier.testTag("beacon-header-secondary-back-id")) {
        Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, tint = BeaconTheme.colors.onBackgroundVariant, contentDescription = "back")
    }
}

@Composable
fun Logo(@DrawableRes drawableRes: Int = 2131231389) {
    // The logo is inset by the theme's horizontal spacing and pinned to the top-start corner.
    Box(
        modifier = Modifier
            .padding(start = BeaconTheme.spacing.horizontal)
            .testTag("beacon-header-logo-id"),
        contentAlignment = Alignment.TopStart
    ) {
        Image(painterResource(id = drawableRes), contentDescription = "Newsroom")

    }
}
