/*
 * Renders one clickable row for a hero sub item, with an icon chosen by content type beside text
 * that may start with a styled badge. HeroStrategy supplies the spacing, icon size, starting
 * padding and text style. The text reports the bottom of its first line, and the row turns that
 * height into top padding so the icon sits centred on the first line. A click anywhere on the row
 * passes the item to onClick.
 */
package app.consent.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.model.ContentType
import app.model.HeroSubItem
import app.R
import app.ui.component.DotIndicator
import designsystem.icons.freeBadgeColor
import designsystem.icons.premium

@Composable
fun HeroSubItemComponent(
    modifier: Modifier,
    item: HeroSubItem,
    strategy: HeroStrategy,
    onClick: (HeroSubItem) -> Unit
) {

    // Starts at the strategy padding until the text has laid out. From then on it centres the icon on
    // the last measured first line, and each change recomposes the row. Because the remember has no key, a
    // new strategy does not reset it.
    var iconTopPadding by remember {
        mutableStateOf(strategy.subItemIconTopPadding)
    }

    Row(
        modifier = modifier.clickable { onClick(item) },
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.spacedBy(strategy.subItemSpacing)
    ) {
        val iconModifier = Modifier
            .align(Alignment.Top)
            .padding(top = iconTopPadding)

        // When the type matches no branch in SubItemIcon, nothing is drawn here, but the text is
        // still laid out as usual.
        SubItemIcon(item.type, strategy, iconModifier)

        SubItemContent(
            content = item.content,
            type = item.type,
            strategy = strategy,
            onHeightChanged = {
                iconTopPadding = ((it - strategy.subItemIconSize) / 2).coerceAtLeast(0.dp)
            }
        )
    }
}

@Composable
fun SubItemContent(
    content: String,
    strategy: HeroStrategy,
    type: ContentType,
    onHeightChanged: (Dp) -> Unit
) {
    val density = LocalDensity.current

    // FREE takes its badge style from labelLarge with freeBadgeColor, while the video types use
    // the strategy's own text style. Every other type gets an empty prefix.
    val prefix = when (type) {
        ContentType.FREE -> buildAnnotatedString {
            withStyle(
                MaterialTheme.typography.labelLarge.toSpanStyle()
                    .copy(color = freeBadgeColor)
            ) {
                append(stringResource(R.string.free_badge))
            }
        }

        ContentType.VIDEO, ContentType.VIDEO_SHORTS -> buildAnnotatedString {
            withStyle(strategy.subItemTextStyle.toSpanStyle()) {
                append(stringResource(R.string.video_badge))
            }
        }

        else -> AnnotatedString("")
    }

    val annotated = buildAnnotatedString {
        append(prefix)
        // The separating space is added only when a badge exists, so plain items have no leading
        // space.
        if (prefix.isNotEmpty()) append(" ")
        append(content)
    }

    // The first line's height comes in pixels and is converted to Dp with the current density, e.g. 48px
    // at density 3 gives 16dp.
    Text(
        text = annotated,
        style = strategy.subItemTextStyle,
        onTextLayout = { result ->
            onHeightChanged(with(density) { result.getLineBottom(0).toDp() })
        }
    )
}

@Composable
fun VideoIndicator(modifier: Modifier) {

    // The video icon is always tinted premium, whatever the strategy is.
    Icon(
        painter = painterResource(id = R.drawable.icon_video),
        contentDescription = "",
        modifier = modifier,
        tint = premium
    )
}

@Composable
fun SubItemIcon(type: ContentType, strategy: HeroStrategy, modifier: Modifier) {

    // FREE passes no colour, so DotIndicator's default applies. The premium types pass premium
    // explicitly. Both use the strategy icon size, so the padding computed in the row matches what
    // is drawn.
    when(type){
        ContentType.FREE -> {
            DotIndicator(modifier, size = strategy.subItemIconSize)
        }
        ContentType.AUDIO, ContentType.WORDBOOK, ContentType.FLASHCARD, ContentType.SPEAKING -> {
            DotIndicator(modifier, premium, strategy.subItemIconSize)
        }

        ContentType.VIDEO, ContentType.VIDEO_SHORTS -> {
            VideoIndicator(modifier)
        }
        else -> {}
    }
}
