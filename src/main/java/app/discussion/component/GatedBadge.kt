package app.discussion.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.designsystem.theme.BeaconTheme

/**
 * The badge of a gated post: the lock icon on the badge background. Kotlin source of the compiled
 * GatedBadgeKt.java, which calls Compose through names Java can't spell.
 */
@Composable
fun GatedBadge(modifier: Modifier) {
    Box(
        modifier.size(BeaconTheme.spacing.badgeSize)
            .background(BeaconTheme.colors.badgeBackground, BeaconTheme.shapes.badge),
        contentAlignment = Alignment.Center,
    ) {
        Icon(painterResource(2131230887), null, Modifier.padding(BeaconTheme.spacing.badgePadding))
    }
}
