/*
 * Shows a horizontally scrolling row of Dramevo entries below a centered header made of a title, a
 * divider under it and a subtitle. DailyDramevoCarousel places DramevoHeader above a LazyRow and
 * passes each entry, BeaconTheme.colors and the click callback to DramevoItem. DramevoItem draws
 * an avatar and a short label, and reports taps back through onClick with the tapped entry. All
 * gaps and paddings come from BeaconTheme.spacing, so changing the theme changes the layout.
 */
package app.dramevo

import app.designsystem.theme.BeaconTheme
import app.designsystem.theme.toHeaderStyle
import app.ui.avatar.BeaconAvatarCircle
import app.welbenix.Dramevo
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

/**
 * onClick defaults to a no-op, so items stay clickable but a tap does nothing unless a caller
 * passes a handler.
 */
@Composable
fun DailyDramevoCarousel(
    modifier: Modifier,
    items: List<Dramevo>,
    onClick: (Dramevo) -> Unit = {},
) {
    // sectionSpacing sets both the gap between header and row and the vertical padding around the
    // whole column.
    Column(
        verticalArrangement = Arrangement.spacedBy(BeaconTheme.spacing.sectionSpacing),
        horizontalAlignment = Alignment.Start,
        modifier = modifier
            .fillMaxWidth()
            .padding(
                vertical = BeaconTheme.spacing.sectionSpacing,
            )
    ) {
        DramevoHeader()
        LazyRow (
            contentPadding = PaddingValues(
                horizontal = BeaconTheme.spacing.contentPadding,
            ),
            horizontalArrangement = Arrangement.spacedBy(BeaconTheme.spacing.itemSpacing),
            modifier = Modifier.fillMaxWidth(),
        ) {
            // Keying by id keeps each item's composition tied to its entry when the list changes;
            // LazyRow throws if two entries share an id.
            items(items, key = {it.id}) { dramevo ->
                DramevoItem(Modifier, dramevo, BeaconTheme.colors, onClick)
            }
        }
    }
}

@Composable
fun DramevoHeader() {
    Column (
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                vertical = BeaconTheme.spacing.contentPadding,
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // IntrinsicSize.Max makes this inner column only as wide as the title, so the divider
        // below, which fills its parent's width, underlines exactly the title and not the whole
        // screen.
        Column(modifier = Modifier.width(IntrinsicSize.Max)) {
            Text(
                text = stringResource(app.vodcastui.R.string.vodcasts),
                style = BeaconTheme.typography.sectionTitle.toHeaderStyle(),
                color = BeaconTheme.colors.titleColor(),
                fontStyle = FontStyle.Normal,
                textAlign = TextAlign.Center,
                modifier = Modifier.testTag("daily-dramevo-header-title-id"),
            )
            HorizontalDivider(
                modifier = Modifier,
                thickness = 1.dp,
                color = BeaconTheme.colors.dividerColor(),
            )
        }
        // size sets width and height to headerSpacing, but inside a Column only the height matters
        // as the gap between the underlined title and the subtitle.
        Spacer(modifier = Modifier.size(BeaconTheme.spacing.headerSpacing))
        // The subtitle is not inside the intrinsic-width column, so it takes the full width and
        // long text wraps centered across it.
        Text(
            text = stringResource(app.vodcastui.R.string.vodcats_sub_title),
            style = BeaconTheme.typography.h1,
            color = BeaconTheme.colors.subtitleColor(),
            textAlign = TextAlign.Center,
            modifier = Modifier
                .fillMaxWidth()
                .testTag("daily-dramevo-header-subtitle-id"),
        )
    }
}

@Composable
fun DramevoItem(
    modifier: Modifier,
    dramevo: Dramevo,
    colors: CarouselColors,
    onClick: (Dramevo) -> Unit,
) {
    // Every item is 96.dp wide, and clickable comes last in the chain, so the whole sized column
    // is the tap target.
    Column (
        modifier = modifier
            .width(96.dp)
            .height(IntrinsicSize.Max)
            .clickable { onClick(dramevo) },
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.spacedBy(BeaconTheme.spacing.labelSpacing),
    ) {
        BeaconAvatarCircle(
            imageUrl = dramevo.imageUrl,
            contentDescription = "",
        )
        // Long titles stop at two lines with an ellipsis, and fillMaxWidth lets TextAlign.Center
        // center them within 96.dp even though the column aligns children to the start.
        Text(
            text = dramevo.title,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
            textAlign = TextAlign.Center,
            color = colors.text,
            style = BeaconTheme.typography.itemLabel,
            modifier = Modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Max),
        )
    }
}
