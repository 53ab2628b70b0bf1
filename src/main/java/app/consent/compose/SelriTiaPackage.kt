/*
 * Renders a clickable hero card: optional thumbnail, header, then a vertical timeline of entries.
 * SelriTiaComponent is the entry point. It places the thumbnail before BlogHeader for "top" or
 * "side", and BlogHeader places it after the headline for "bottom". It then emits one
 * BlogComponent per entry. Each BlogComponent sets a BlogAvatarComponent beside the entry text.
 * The avatar column draws a dotted connector below the avatar unless the entry is last, so the
 * dots join consecutive avatars into one timeline. The only state held is the per-avatar image
 * scale.
 */
package app.consent.compose

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.designsystem.layout.WindowInfo
import app.designsystem.layout.rememberWindowInfo
import app.home.model.SelriTiaEntry
import android.graphics.Color as AndroidColor
import app.R
import app.model.Hero
import app.ui.component.EyeBrow
import app.ui.util2.formatDate
import app.util5.getHeroStrategy
import coil3.compose.AsyncImage
import designsystem.component.Image
import designsystem.icons.AppColors
import designsystem.icons.Spacing

@Composable
fun BlogAvatarComponent(
    modifier: Modifier,
    isLast: Boolean,
    avatarUrl: String,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Starts as FillBounds for the loaded image. When loading fails, onError switches it to
        // Crop, so the recomposed error drawable is cropped into the 48dp circle rather than
        // stretched.
        var scale by remember { mutableStateOf(ContentScale.FillBounds) }
        AsyncImage(
            model = avatarUrl,
            contentDescription = "author avatar",
            modifier = Modifier
                .size(48.dp)
                .clip(CircleShape)
                .background(AppColors.avatarBackground),
            placeholder = ColorPainter(AppColors.avatarPlaceholder),
            error = painterResource(R.drawable.avatar_placeholder),
            onError = {
                scale = ContentScale.Crop
            },
            contentScale = scale,
        )

        // The connector is skipped for the last entry so the timeline ends at the final avatar.
        if (!isLast) {
            // Vertical dotted line that fills the space between avatars
            Canvas(
                modifier = Modifier
                    .fillMaxHeight()
                    .width(2.dp)
                    .padding(vertical = 4.dp),
            ) {
                val start = Offset(0f, 0f)
                // The canvas height comes from fillMaxHeight, bounded by the parent row's
                // intrinsic height, less 4dp of padding at each end. The line runs from the top to
                // the bottom of that space at x = 0.
                val end = Offset(0f, size.height)
                // The dash pattern is 1px on, 6px off, with a 3px round-capped stroke, so each
                // dash renders as a small dot.
                drawLine(
                    color = AppColors.timelineLineColor,
                    start = start,
                    end = end,
                    strokeWidth = 3f,
                    cap = StrokeCap.Round,
                    pathEffect = PathEffect.dashPathEffect(floatArrayOf(1f, 6f), 0f),
                )
            }
        }
    }
}

@Composable
fun BlogComponent(
    modifier: Modifier,
    isLast: Boolean,
    showEntryContent:Boolean,
    entry: SelriTiaEntry,
) {
        // IntrinsicSize.Max sizes the row to its tallest child, normally the text column. That
        // gives the avatar column's fillMaxHeight connector a finite height to stretch to.
        Row(
            modifier = modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Max),
            horizontalArrangement = Arrangement.spacedBy(Spacing.medium),
            verticalAlignment = Alignment.Top,
        ) {
            BlogAvatarComponent(
                modifier = Modifier.testTag("selritia-avatar-id-%s".format(entry.id)),
                isLast = isLast,
                avatarUrl = entry.avatar,
            )
            Column(
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.Top,
            ) {
                val author = entry.author
                val windowInfo = rememberWindowInfo()
                // Tablets allow 3 title lines and 2 content lines, other windows 6 and 4. The
                // title keeps the default clipping at its limit, while the content ellipsizes.
                val titleMaxLines = if (windowInfo.isTablet) 3 else 6
                val contentMaxLines = if (windowInfo.isTablet) 2 else 4
                val typography = MaterialTheme.typography

                Spacer(modifier = Modifier.size(Spacing.medium))
                // With an empty author, both the label and its trailing spacer are skipped, so the
                // title sits directly under the top spacer.
                if (author.isNotEmpty()) {
                    Text(
                        text = author,
                        style = typography.labelMedium,
                    )
                    Spacer(modifier = Modifier.size(Spacing.xSmall))
                }
                Text(
                    text = entry.title,
                    style = typography.titleMedium,
                    maxLines = titleMaxLines,
                )
                val date = entry.date
                // The small spacer is added only together with the date, so an empty date leaves
                // no gap.
                if (date.isNotEmpty()) {
                    Spacer(modifier = Modifier.size(Spacing.xxSmall))
                    Text(
                        text = formatDate(date, false),
                        style = typography.labelMedium,
                    )
                }
                val entryContent = entry.content
                // Content appears only when the entry list enables it and this entry has text.
                if (showEntryContent && entryContent.isNotEmpty()) {
                    Spacer(modifier = Modifier.size(Spacing.xSmall))
                    Text(
                        text = entryContent,
                        modifier = Modifier.fillMaxWidth(),
                        maxLines = contentMaxLines,
                        overflow = TextOverflow.Ellipsis,
                        style = typography.bodyMedium,
                    )
                }

                // The bottom spacer separates entries and also lengthens the row, and therefore
                // the connector, by the same amount.
                Spacer(modifier = Modifier.size(Spacing.medium))
            }
        }
}


@Composable
fun BlogHeader(hero: Hero, windowInfo: WindowInfo) {
    // True only when the eyebrow equals "Live" in any letter case. A null eyebrow yields false.
    val isFocus = hero.eyebrow?.equals(other = "Live", ignoreCase = true) ?: false
    val eyebrowColor = if (hero.eyebrowColor != null) {
        // parseColor throws on strings it cannot read, and runCatching turns that into the default
        // header colour. For example, "#FF0000" parses to red, while "not-a-color" falls back.
        runCatching { Color(AndroidColor.parseColor(hero.eyebrowColor)) }.getOrDefault(AppColors.headerDefaultColor)
    } else {
        AppColors.headerDefaultColor
    }
    // An explicit text colour that parses always wins. Otherwise "Live" eyebrows use liveColor.
    val eyeTextColor = if (hero.eyebrowTextColor != null) {
        runCatching { Color(AndroidColor.parseColor(hero.eyebrowTextColor)) }.getOrElse { if (isFocus) AppColors.liveColor else AppColors.defaultColor }
    } else {
        if (isFocus) {
            AppColors.liveColor
        } else {
            AppColors.defaultColor
        }
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .testTag("selritia-header-id-%s".format(hero.id)),
        verticalArrangement = Arrangement.spacedBy(Spacing.small),
        horizontalAlignment = Alignment.Start,
    ) {
        // A null eyebrow is treated as empty, so no eyebrow chip is drawn. The blinking dot
        // appears only for "Live" eyebrows.
        val eyebrow = hero.eyebrow ?: ""
        if (eyebrow.isNotEmpty()) {
            // Unlike the other tags, this one is keyed by the eyebrow text rather than the hero
            // id.
            EyeBrow(
                text = eyebrow,
                backgroundColor = eyebrowColor,
                textColor = eyeTextColor,
                showBlinkingDot = isFocus,
                modifier = Modifier.testTag("selritia-eyebrow-id-%s".format(eyebrow)),
            )
        }
        Text(
            text = hero.headline,
            modifier = Modifier.fillMaxWidth().testTag("selritia-headline-id-%s".format(hero.id)),
            style = MaterialTheme.typography.titleLarge,
        )

        // "bottom" puts the thumbnail between the headline and the author. "top" and "side" are
        // drawn by SelriTiaComponent before the header, and any other value shows no thumbnail.
        // The match is case-sensitive.
        if (hero.thumbnailPosition == "bottom") {
            BlogThumbnail(hero, windowInfo)
        }

        val author = hero.author
        if (!author.isNullOrEmpty()) {
            Text(
                text = author,
                modifier = Modifier.testTag("selritia-author-id-%s".format(hero.id)),
                style = MaterialTheme.typography.labelMedium,
            )
        }
    }
}

@Composable
fun BlogThumbnail(hero: Hero, windowInfo: WindowInfo) {
    // Width fills the parent and height follows from the layout's banner ratio. For example, 360dp
    // wide at a ratio of 16/9 gives about 202dp high.
    val heroStrategy = getHeroStrategy(windowInfo.screenLayout)
    Image(
        imageUrl = hero.image,
        contentDescription = "news image",
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(ratio = heroStrategy.bannerAspectRatio),
    )
}

@Composable
fun SelriTiaComponent(
    modifier: Modifier,
    hero: Hero,
    windowInfo: WindowInfo,
    onHeroClick: (Hero) -> Unit,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clickable {
                // The whole column is one click target, including thumbnail, header and entries,
                // and every click reports this same hero.
                onHeroClick(hero)
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // "side" is laid out the same as "top" here: the thumbnail goes above the header, not
        // beside it.
        if (hero.thumbnailPosition == "top" || hero.thumbnailPosition == "side") {
            BlogThumbnail(hero, windowInfo)
            Spacer(modifier = Modifier.size(Spacing.xLarge))
        }

        BlogHeader(hero, windowInfo)
        // With no selriTia, only the header is shown. With an empty entry list, the spacer is
        // still added but no entries follow it.
        hero.selriTia?.let { selriTia ->
            Spacer(modifier = Modifier.size(Spacing.xLarge))
            val entries = selriTia.entries
            // isLast compares against lastIndex, so with a single entry index 0 is last and no
            // connector is drawn.
            entries.forEachIndexed { index, entry ->
                BlogComponent(
                    modifier = Modifier.testTag("selritia-entry-id-%s".format(entry.id)),
                    isLast = index == entries.lastIndex,
                    showEntryContent = selriTia.showEntryContent,
                    entry = entry,
                )
            }
        }
    }
}
