/*
 * Renders a hero news package as a stack: a clickable header with optional eyebrow, headline,
 * optional metadata and optional banner, then an optional list of sub-items. HeroPackage picks one
 * HeroStrategy from the window's screen layout and passes it to the header and every sub-item, so
 * spacing and text styles match for that screen size.
 */
package app.consent.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.CollectionInfo
import androidx.compose.ui.semantics.CollectionItemInfo
import androidx.compose.ui.semantics.collectionInfo
import androidx.compose.ui.semantics.collectionItemInfo
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import app.badge.durationFlag
import app.designsystem.layout.WindowInfo
import android.graphics.Color as AndroidColor
import app.model.Hero
import app.model.HeroSubItem
import app.ui.component.EyeBrow
import app.util5.getHeroStrategy
import designsystem.component.Image
import designsystem.icons.AppColors
import designsystem.icons.Spacing

/**
 * Draws the image at full width and, when a duration is present, overlays the duration flag on the
 * image's bottom-start corner inside the same Box.
 */
@Composable
fun HeroBanner(imageUrl:String,duration:String?){
    Box(
        contentAlignment = Alignment.TopStart
    ) {
        Image(
            imageUrl = imageUrl,
            contentDescription = "news image",
            modifier = Modifier.fillMaxWidth()
        )
        // Comparing the nullable result to true makes both null and an empty string skip the flag.
        if (duration?.isNotEmpty() == true){
            durationFlag(
                modifier = Modifier.align(Alignment.BottomStart),
                duration = duration, enabled = true
            )
        }
    }
}

/**
 * A tap anywhere on the column reports this Hero to onHeroClick; the opt-in is needed for
 * testTagsAsResourceId.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun HeroHeader( data: Hero,strategy: HeroStrategy, modifier: Modifier,onHeroClick: (hero: Hero?) -> Unit){
    Column(
        modifier =modifier.clickable {
            onHeroClick.invoke(data)
        },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The eyebrow shows only when non-null and non-empty; isRed covers the null case and the
        // empty check follows below.
        val isRed = (data.eyebrow) != null

        // A missing color string falls back to the theme color. A present one is parsed by
        // android.graphics.Color.
        val eyebrowBg = data.eyebrowColor?.let { runCatching { Color(AndroidColor.parseColor(it)) }.getOrNull() } ?: AppColors.eyebrowBackground
        // As with the background, runCatching turns a string that parseColor rejects into null, so
        // a malformed value also falls back to the theme color instead of throwing.
        val eyebrowText = data.eyebrowTextColor?.let { runCatching { Color(AndroidColor.parseColor(it)) }.getOrNull() } ?: AppColors.eyebrowText

        data.eyebrow?.let { if (isRed && it.isNotEmpty()) EyeBrow(it, eyebrowBg,Modifier.padding(bottom = Spacing.xxSmall), eyebrowText, showBlinkingDot = false) }
        // Headline and metadata carry fixed test tags, so with several heroes on screen these
        // repeat and only the outer header tag tells them apart.
        Text(
            text = data.headline,
            modifier = Modifier
                .padding(bottom = strategy.headerBottomPadding).testTag("hero-headline-id")
                .semantics { testTagsAsResourceId = true },
            style = strategy.headlineTextStyle
        )
        data.metadata?.let {
            Text(
                text = it,
                modifier = Modifier
                    .padding(bottom = strategy.headerBottomPadding).testTag("hero-metadata-id")
                    .semantics { testTagsAsResourceId = true },
                style = strategy.metaDataTextStyle
            )
        }
        // The banner is dropped only when thumbnailPosition equals exactly "hidden"; the match is
        // case-sensitive and any other value shows it.
        val isImageVisible = data.thumbnailPosition !="hidden"
        if (isImageVisible){
            HeroBanner(data.image ,data.duration)
        }
    }
}


@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun HeroPackage(
    data: Hero,
    windowInfo: WindowInfo,
    modifier: Modifier,
    onHeroClick: (hero: Hero?) -> Unit,
    onHeroSubItemClick: (heroSubItem: HeroSubItem?) -> Unit
) {
    // The strategy is resolved from screenLayout on each composition, and its heroComponentSpacing
    // separates both the header from the sub-items and the sub-items from each other.
    val heroStrategy = getHeroStrategy(screenSize = windowInfo.screenLayout)
    Column(
        verticalArrangement = Arrangement.spacedBy(heroStrategy.heroComponentSpacing),
        horizontalAlignment = Alignment.Start,
        modifier = modifier
    ) {
        HeroHeader(
            data = data,
            strategy = heroStrategy,
            modifier = Modifier.testTag("hero-header-id-${data.id}")
                .semantics { testTagsAsResourceId = true },
            onHeroClick = onHeroClick
        )

        // A null list emits no inner column; an empty list still emits one, with rowCount 0.
        data.heroSubItems?.let {subItems ->
            Column(
                modifier = Modifier.semantics {
                    collectionInfo = CollectionInfo(rowCount = subItems.size, columnCount = 1)
                },
                verticalArrangement = Arrangement.spacedBy(heroStrategy.heroComponentSpacing),
                horizontalAlignment = Alignment.Start,
            ){subItems.forEachIndexed { index, subItem ->
                    HeroSubItemComponent(modifier = Modifier
                        .semantics {
                            // Collection semantics let accessibility services announce list
                            // position: with three sub-items rowCount is 3 and items get rowIndex
                            // 0, 1 and 2. The test tag joins index and id, so index 1 with id 42
                            // gives hero-sub-item-id-1-42, distinct even when ids repeat.
                            collectionItemInfo = CollectionItemInfo(
                                rowIndex = index,
                                rowSpan = 1,
                                columnIndex = 0,
                                columnSpan = 1
                            )
                        }
                        .testTag("hero-sub-item-id-$index-${subItem.id}"),
                        subItem, heroStrategy, onClick = onHeroSubItemClick
                    )
                }}
        }
    }
}
