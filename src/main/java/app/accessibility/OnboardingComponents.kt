/*
 * Builds the onboarding screen's pieces as small composables: a card, a title, a description, a
 * logo, a tinted icon and a scroll-hint indicator made of a bobbing chevron above a column of
 * dots. Each piece takes its size from an OnboardingDimensions value, which
 * getOnboardingDimensions computes once per screen size from LocalConfiguration. Callers are
 * expected to fetch those dimensions first and pass the same instance to each piece. Every piece
 * adds a fixed test tag, so UI tests can find it.
 */
package app.accessibility

import androidx.compose.foundation.Image
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.R
import designsystem.icons.AppColors
import designsystem.icons.Spacing
import designsystem.icons.bodyStyle
import designsystem.icons.onboardingTitle
import kotlin.math.max

@Composable
internal fun OnboardingCard(
    dimensions: OnboardingDimensions,
    modifier: Modifier,
    content: @Composable ColumnScope.() -> Unit,
) {
    // Only the width is fixed, so the card's height follows its content.
    Card(
        modifier = modifier
            .width(dimensions.cardWidthScaled.dp)
            .testTag("onboarding_card"),
        shape = RoundedCornerShape(dimensions.cardRadius.dp),
        colors = CardDefaults.cardColors(containerColor = AppColors.primary),
        content = content,
    )
}

@Composable
internal fun OnboardingDescription(text: String, modifier: Modifier = Modifier) {
    Text(
        modifier = modifier.testTag("onboarding_description"),
        text = text,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.bodyStyle,
    )
}

@Composable
internal fun OnboardingIcon(
    modifier: Modifier = Modifier,
    color: Color,
    size: Dp? = null,
) {
    // When size is null the caller's modifier is used as given, leaving sizing to Icon's own
    // default.
    Icon(
        modifier = size?.let { modifier.size(it) } ?: modifier,
        painter = painterResource(R.drawable.ic_logo),
        contentDescription = null,
        tint = color,
    )
}

@Composable
internal fun OnboardingIndicators(
    dimensions: OnboardingDimensions,
    modifier: Modifier,
    count: Int,
    bobOffset: Float,
    indicatorDescription: String,
) {
    // Being focusable with a content description makes the whole indicator one accessibility stop,
    // while its chevron and dots pass null descriptions and so are not read out one by one.
    Column(
        modifier = modifier
            .testTag("onboarding_indicators")
            .focusable()
            .semantics {
                contentDescription = indicatorDescription
            },
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
    ) {
        // graphicsLayer moves the chevron at draw time only, so an animated bobOffset never shifts
        // the dots below or triggers relayout.
        Icon(
            modifier = Modifier
                .width(dimensions.indicatorChevronSize.dp)
                .aspectRatio(1f)
                .graphicsLayer(translationY = bobOffset)
                .testTag("onboarding_chevron"),
            painter = painterResource(R.drawable.ic_chevron_down),
            contentDescription = null,
            tint = AppColors.primary,
        )
        // More dots take up more room, so the top padding shrinks accordingly
        val gapReduction = remember(count, dimensions.indicatorPaddingOffset) {
            // For example, an offset of 4 with 3 dots gives 4 × 2 = 8; count 0 or 1 gives 0 thanks
            // to max. indicatorPadding must stay at least this large, since Compose rejects
            // negative padding.
            dimensions.indicatorPaddingOffset * max(count - 1, 0)
        }
        // BottomCenter pins the dot column to the bottom of the padded box.
        Box(
            modifier = Modifier
                .wrapContentSize()
                .padding(
                    top = (dimensions.indicatorPadding - gapReduction).dp,
                ),
            contentAlignment = Alignment.BottomCenter,
        ) {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.spacedBy(Spacing.xxSmall),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // count 0 draws no dots, leaving only the chevron and padding.
                repeat(count) {
                    Icon(
                        modifier = modifier
                            .alpha(0.8f)
                            .size(dimensions.indicatorSize.dp)
                            .testTag("onboarding_dot"),
                        painter = painterResource(R.drawable.ic_dot),
                        contentDescription = null,
                        tint = AppColors.primary,
                    )
                }
            }
        }
    }
}

@Composable
internal fun OnboardingLogo(dimensions: OnboardingDimensions, modifier: Modifier) {
    // The size is fixed from the dimensions, and the image carries its own description for screen
    // readers.
    Image(
        modifier = modifier
            .size(
                width = dimensions.logoWidth.dp,
                height = dimensions.logoHeight.dp,
            )
            .testTag("onboarding_logo"),
        painter = painterResource(R.drawable.brand_logo),
        contentDescription = "Acme logo",
    )
}

@Composable
internal fun OnboardingTitle(title: String, modifier: Modifier) {
    val onboardingTitleStyle = MaterialTheme.typography.onboardingTitle
    // The title's text is also set as its content description, so screen readers read the title as
    // one label.
    Text(
        modifier = modifier
            .testTag("onboarding_title")
            .semantics {
                contentDescription = title
            },
        text = title,
        textAlign = TextAlign.Center,
        style = onboardingTitleStyle,
        color = AppColors.primary,
    )
}

/**
 * The onboarding layout's sizes for this screen: the card takes most of the width, and the indicators sit
 * near the bottom of the screen.
 */
@Composable
internal fun getOnboardingDimensions(): OnboardingDimensions {
    val configuration = LocalConfiguration.current
    val width = configuration.screenWidthDp.toFloat()
    val height = configuration.screenHeightDp.toFloat()
    // Keyed on screen width and height, so a rotation or resize builds a new instance while other
    // recompositions reuse the old one. screenWidthDp and screenHeightDp are in dp, so every value
    // here is in dp units.
    return remember(width, height) {
        // Some arguments scale with the screen and the rest are fixed; on a 400 × 800 screen the
        // scaled ones are 340 and 400 from width, and 240, 96 and 680 from height.
        OnboardingDimensions(160f, 48f, 24f, height * 0.3f, 16f, width * 0.85f, width, 120f, height * 0.12f, 24f, height - 120f, 8f, 24f, 4f)
    }
}
