/*
 * Draws a full-width announcement banner in Compose: a background layer with a cropped notch image
 * at the start, and over it a row holding the announcement text and a close icon. The text is
 * split at its first colon into a bold lead and a medium-weight remainder, shows at most three
 * lines and ends in an ellipsis. A tap on the text reports the same announcement through
 * onAnnouncementClick, and the close icon calls onCloseClick. The banner keeps no state, so hiding
 * it is up to the caller. Test tags mark the banner and the close icon, and the icon is exposed to
 * accessibility services as a button.
 */
package app.ui.banner

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import app.R
import app.designsystem.theme.BeaconTheme
import app.model.Announcement

/**
 * The caller's modifier comes first in the chain, so the full-width, background and test-tag
 * modifiers are applied after whatever the caller sets.
 */
@Composable
public fun BreakingNewsBanner(
    modifier: Modifier = Modifier,
    announcement: Announcement,
    onCloseClick: () -> Unit,
    onAnnouncementClick: (Announcement) -> Unit
) {
    // The outer Box stacks its children, so the image layer draws first and the row on top. The
    // banner's height comes from the row, because the image layer uses matchParentSize and does
    // not add to the measured size.
    Box(
        modifier =
        modifier.fillMaxWidth().background(BeaconTheme.colors.bannerBackground)
            .testTag("announcement-banner"),
        contentAlignment = Alignment.Center,
        content = {
            // Background layer that takes the size the row gives the banner
            Box(
                modifier = Modifier.matchParentSize(),
                contentAlignment = Alignment.TopStart,
                content = {
                    val imageName =
                        R.drawable.ic_ticker_notch;
                    Image(
                        modifier =
                        Modifier.align(Alignment.CenterStart).width(29.dp).fillMaxHeight()
                            .clip(ArrowTipShape(10f)),
                        painter = painterResource(id = imageName),
                        contentDescription = null,
                        contentScale = ContentScale.Crop
                    )
                }
            )

            // Foreground row
            Row(
                modifier = Modifier.fillMaxWidth().padding(vertical = BeaconTheme.spacing.medium),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
                content = {
                    Spacer(Modifier.width(BeaconTheme.spacing.large))

                    Text(
                        modifier =
                        Modifier.weight(1.0f).clickable {
                            // Only the text is clickable, so taps on the spacers or the close icon
                            // never fire this callback.
                            onAnnouncementClick(announcement)
                        },
                        text =
                        buildAnnotatedString {
                            val content = announcement.content;
                            // Text up to and including the first colon is bold, the rest medium weight.
                            val cs: CharArray = charArrayOf(':');
                            // For "Alert: roads closed" this returns 5, so "Alert:" becomes bold
                            // and " roads closed" medium weight.
                            val colonIndex: Int = content.indexOfAny(cs);
                            if (colonIndex != -1) {
                                // Adding 1 to the index keeps the colon itself in the bold part.
                                val substr: String = content.substring(0, colonIndex + 1);
                                withStyle(style = BeaconTheme.typography.bodySmBoldSansSerif.toSpanStyle()) {
                                    append(substr)
                                };
                                // If the colon is the last character, rest is empty and only the
                                // bold part appears.
                                val rest: String = content.substring(colonIndex + 1);
                                withStyle(style = BeaconTheme.typography.bodySmMediumSansSerif.toSpanStyle()) {
                                    append(rest)
                                };
                            } else {
                                // Without any colon, the whole text gets the medium-weight span,
                                // the same weight as the Text style default.
                                withStyle(style = BeaconTheme.typography.bodySmMediumSansSerif.toSpanStyle()) {
                                    append(content)
                                };
                            };
                        },
                        color = BeaconTheme.colors.primaryText,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 3,
                        style = BeaconTheme.typography.bodySmMediumSansSerif
                    )

                    Spacer(Modifier.width(BeaconTheme.spacing.small))

                    Icon(
                        modifier =
                        Modifier.padding(end = BeaconTheme.spacing.medium)
                            .testTag("announcement-close-banner")
                            .semantics { role = Role.Button }
                            .clickable { onCloseClick() },
                        painter = painterResource(id = R.drawable.ic_cross),
                        contentDescription = "close",
                        tint = BeaconTheme.colors.primaryText
                    )
                }
            )
        }
    )
}
