/*
 * Picks the hero's text styles for the current device type, building a new HeroStrategy from the
 * active MaterialTheme typography on each call. The two builders share the eyebrow and metadata
 * styles and differ only in headline, synopsis and sub-item sizes.
 */
package app.util5

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import app.consent.compose.HeroStrategy
import app.designsystem.icons.heroSubtitle
import app.designsystem.icons.heroSubtitleLarge
import app.designsystem.layout.DeviceType

// The hero package's text styles for the window's layout (moved out of HelpersKt, which stays out).

@Composable
fun getHeroStrategy(screenSize: DeviceType): HeroStrategy =
    when (screenSize) {
        // Every device type other than MOBILE gets the tablet styles.
        DeviceType.MOBILE -> createMobileStrategy()
        else -> createTabletStrategy()
    }

@Composable
private fun createMobileStrategy(): HeroStrategy =
    HeroStrategy(
        eyebrowTextStyle = MaterialTheme.typography.labelLarge,
        headlineTextStyle = MaterialTheme.typography.heroSubtitle,
        synopsisTextStyle = MaterialTheme.typography.bodyMedium,
        metaDataTextStyle = MaterialTheme.typography.labelMedium,
        subItemTextStyle = MaterialTheme.typography.titleSmall
    )

/**
 * The larger set: a heroSubtitleLarge headline, a bodyLarge synopsis and titleLarge sub-items.
 */
@Composable
private fun createTabletStrategy(): HeroStrategy =
    HeroStrategy(
        eyebrowTextStyle = MaterialTheme.typography.labelLarge,
        headlineTextStyle = MaterialTheme.typography.heroSubtitleLarge,
        synopsisTextStyle = MaterialTheme.typography.bodyLarge,
        metaDataTextStyle = MaterialTheme.typography.labelMedium,
        subItemTextStyle = MaterialTheme.typography.titleLarge
    )
